/*
 * Gives typed access to the views of the activity_payment_fraction layout. The inflate methods
 * build the tree and pass its root to bind. bind walks 22 required child views in a fixed order
 * and then one optional guideline. One of the required views, the loading layout, is handed to
 * RelativeLayoutBinding.bind so the activity gets a nested binding instead of a raw view. The
 * binding is returned only when every required view is found; otherwise bind throws, naming the
 * first one missing. Fifteen of the views are kept in fields alongside the root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.BannerLayout;
import com.cysanex.bank.common.view.CustomArcView;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class PaymentFractionActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Declared with the custom CustomArcView type, so bind casts the looked-up view to it; a view
     * of another class under this ID throws ClassCastException.
     */
    public final CustomArcView paymentFractionActivityArcContent;

    public final BannerLayout paymentFractionActivityBanner;

    public final CustomFontTextView paymentFractionActivityCancelRefund;

    public final ScrollView paymentFractionActivityContainer;

    public final RecyclerView paymentFractionActivityDetailContentList;

    public final LinearLayout paymentFractionActivityDetailGroup;

    public final CustomFontTextView paymentFractionActivityDetailMyRefundAmount;

    /**
     * Typed only as View, so bind performs no cast and accepts any view class under this ID.
     */
    public final View paymentFractionActivityDetailMyRefundAmountContainer;

    public final ImageView paymentFractionActivityDetailMyRefundAmountIc;

    public final CustomFontTextView paymentFractionActivityDetailNextDeadline;

    /**
     * Holds a nested binding built from the loading-layout view, not the view itself; it comes
     * from RelativeLayoutBinding.bind inside bind.
     */
    public final RelativeLayoutBinding paymentFractionActivityLoadingLayout;

    public final CustomFontTextView paymentFractionActivitySubtitleContentNumberPayment;

    public final CustomFontTextView paymentFractionActivityTitleContentNumberPayment;

    public final CustomFontTextView paymentFractionActivityTitleSituationText;

    public final MaterialToolbar paymentFractionActivityToolbar;

    /**
     * The arguments are positional and must follow the exact order bind passes them. Swapping two
     * parameters of the same type, such as two CustomFontTextViews, would compile but store the
     * wrong view in a field.
     */
    public PaymentFractionActivityBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, CustomArcView arcContent, BannerLayout banner, CustomFontTextView cancelRefund, ScrollView container, CustomFontTextView contentNextDeadline, RecyclerView detailContentList, LinearLayout detailGroup, CustomFontTextView detailMyRefund, CustomFontTextView detailMyRefundAmount, View detailMyRefundAmountContainer, ImageView detailMyRefundAmountIc, CustomFontTextView detailMyRefundAmountLabel, View detailMyRefundDivider, CustomFontTextView detailNextDeadline, RelativeLayoutBinding loadingLayout, ConstraintLayout situation, ConstraintLayout situation2, CustomFontTextView subtitleContentNumberPayment, CustomFontTextView titleContentNumberPayment, CustomFontTextView titleSituationText, MaterialToolbar toolbar, Guideline vertGuideline) {
        this.rootView = rootView;
        this.paymentFractionActivityArcContent = arcContent;
        this.paymentFractionActivityBanner = banner;
        this.paymentFractionActivityCancelRefund = cancelRefund;
        this.paymentFractionActivityContainer = container;
        this.paymentFractionActivityDetailContentList = detailContentList;
        this.paymentFractionActivityDetailGroup = detailGroup;
        this.paymentFractionActivityDetailMyRefundAmount = detailMyRefundAmount;
        this.paymentFractionActivityDetailMyRefundAmountContainer = detailMyRefundAmountContainer;
        this.paymentFractionActivityDetailMyRefundAmountIc = detailMyRefundAmountIc;
        this.paymentFractionActivityDetailNextDeadline = detailNextDeadline;
        this.paymentFractionActivityLoadingLayout = loadingLayout;
        this.paymentFractionActivitySubtitleContentNumberPayment = subtitleContentNumberPayment;
        this.paymentFractionActivityTitleContentNumberPayment = titleContentNumberPayment;
        this.paymentFractionActivityTitleSituationText = titleSituationText;
        this.paymentFractionActivityToolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Activity form of inflate: no parent and no attachment, so the returned root is detached and
     * its layout_* attributes get no parent-derived LayoutParams.
     */
    public static PaymentFractionActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentFractionActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because it would then return the parent instead
        // of the layout root; attachment, when requested, happens by hand below.
        View root = inflater.inflate(R.layout.activity_payment_fraction, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentFractionActivityBinding bind(View rootView) {
        // i is reassigned before each required lookup, so every failure leaves the ID being
        // checked in i. The order runs from the app bar to the toolbar. For example, if the first
        // eight views are found and payment_fraction_activity_detail_my_refund is absent, the
        // message names that ID and the remaining lookups are skipped.
        int i = R.id.payment_fraction_activity_app_bar;
        AppBarLayout paymentFractionActivityAppBar = (AppBarLayout) rootView.findViewById(i);
        if (paymentFractionActivityAppBar != null) {
            i = R.id.payment_fraction_activity_arc_content;
            CustomArcView paymentFractionActivityArcContent = (CustomArcView) rootView.findViewById(i);
            if (paymentFractionActivityArcContent != null) {
                i = R.id.payment_fraction_activity_banner;
                BannerLayout paymentFractionActivityBanner = (BannerLayout) rootView.findViewById(i);
                if (paymentFractionActivityBanner != null) {
                    i = R.id.payment_fraction_activity_cancel_refund;
                    CustomFontTextView paymentFractionActivityCancelRefund = (CustomFontTextView) rootView.findViewById(i);
                    if (paymentFractionActivityCancelRefund != null) {
                        i = R.id.payment_fraction_activity_container;
                        ScrollView paymentFractionActivityContainer = (ScrollView) rootView.findViewById(i);
                        if (paymentFractionActivityContainer != null) {
                            i = R.id.payment_fraction_activity_content_next_deadline;
                            CustomFontTextView paymentFractionActivityContentNextDeadline = (CustomFontTextView) rootView.findViewById(i);
                            if (paymentFractionActivityContentNextDeadline != null) {
                                i = R.id.payment_fraction_activity_detail_content_list;
                                RecyclerView paymentFractionActivityDetailContentList = (RecyclerView) rootView.findViewById(i);
                                if (paymentFractionActivityDetailContentList != null) {
                                    i = R.id.payment_fraction_activity_detail_group;
                                    LinearLayout paymentFractionActivityDetailGroup = (LinearLayout) rootView.findViewById(i);
                                    if (paymentFractionActivityDetailGroup != null) {
                                        i = R.id.payment_fraction_activity_detail_my_refund;
                                        CustomFontTextView paymentFractionActivityDetailMyRefund = (CustomFontTextView) rootView.findViewById(i);
                                        if (paymentFractionActivityDetailMyRefund != null) {
                                            i = R.id.payment_fraction_activity_detail_my_refund_amount;
                                            CustomFontTextView paymentFractionActivityDetailMyRefundAmount = (CustomFontTextView) rootView.findViewById(i);
                                            if (paymentFractionActivityDetailMyRefundAmount != null) {
                                                i = R.id.payment_fraction_activity_detail_my_refund_amount_container;
                                                // No cast is applied here, so this check only tests
                                                // that a view with the ID exists, whatever its
                                                // class.
                                                View paymentFractionActivityDetailMyRefundAmountContainer = rootView.findViewById(i);
                                                if (paymentFractionActivityDetailMyRefundAmountContainer != null) {
                                                    i = R.id.payment_fraction_activity_detail_my_refund_amount_ic;
                                                    ImageView paymentFractionActivityDetailMyRefundAmountIc = (ImageView) rootView.findViewById(i);
                                                    if (paymentFractionActivityDetailMyRefundAmountIc != null) {
                                                        i = R.id.payment_fraction_activity_detail_my_refund_amount_label;
                                                        CustomFontTextView paymentFractionActivityDetailMyRefundAmountLabel = (CustomFontTextView) rootView.findViewById(i);
                                                        if (paymentFractionActivityDetailMyRefundAmountLabel != null) {
                                                            i = R.id.payment_fraction_activity_detail_my_refund_divider;
                                                            // The divider is also looked up as a plain View;
                                                            // only its presence is required.
                                                            View paymentFractionActivityDetailMyRefundDivider = rootView.findViewById(i);
                                                            if (paymentFractionActivityDetailMyRefundDivider != null) {
                                                                i = R.id.payment_fraction_activity_detail_next_deadline;
                                                                CustomFontTextView paymentFractionActivityDetailNextDeadline = (CustomFontTextView) rootView.findViewById(i);
                                                                if (paymentFractionActivityDetailNextDeadline != null) {
                                                                    i = R.id.payment_fraction_activity_loading_layout;
                                                                    // The loading layout is first located as a plain
                                                                    // View so that it can be passed to the nested
                                                                    // binding's bind method.
                                                                    View paymentFractionActivityLoadingLayout = rootView.findViewById(i);
                                                                    if (paymentFractionActivityLoadingLayout != null) {
                                                                        // Any exception thrown inside
                                                                        // RelativeLayoutBinding.bind propagates from here
                                                                        // unchanged and bypasses the ID-based message at the
                                                                        // end of this method. Its lookups run inside the
                                                                        // loading-layout subtree, not from this method's
                                                                        // root.
                                                                        RelativeLayoutBinding paymentFractionActivityLoadingLayoutBinding = RelativeLayoutBinding.bind(paymentFractionActivityLoadingLayout);
                                                                        i = R.id.payment_fraction_activity_situation;
                                                                        // Both situation containers must be
                                                                        // ConstraintLayouts; a different class under either
                                                                        // ID throws ClassCastException rather than falling
                                                                        // through to the missing-view message.
                                                                        ConstraintLayout paymentFractionActivitySituation = (ConstraintLayout) rootView.findViewById(i);
                                                                        if (paymentFractionActivitySituation != null) {
                                                                            i = R.id.payment_fraction_activity_situation_2;
                                                                            ConstraintLayout paymentFractionActivitySituation2 = (ConstraintLayout) rootView.findViewById(i);
                                                                            if (paymentFractionActivitySituation2 != null) {
                                                                                i = R.id.payment_fraction_activity_subtitle_content_number_payment;
                                                                                CustomFontTextView paymentFractionActivitySubtitleContentNumberPayment = (CustomFontTextView) rootView.findViewById(i);
                                                                                if (paymentFractionActivitySubtitleContentNumberPayment != null) {
                                                                                    i = R.id.payment_fraction_activity_title_content_number_payment;
                                                                                    CustomFontTextView paymentFractionActivityTitleContentNumberPayment = (CustomFontTextView) rootView.findViewById(i);
                                                                                    if (paymentFractionActivityTitleContentNumberPayment != null) {
                                                                                        i = R.id.payment_fraction_activity_title_situation_text;
                                                                                        CustomFontTextView paymentFractionActivityTitleSituationText = (CustomFontTextView) rootView.findViewById(i);
                                                                                        if (paymentFractionActivityTitleSituationText != null) {
                                                                                            i = R.id.payment_fraction_activity_toolbar;
                                                                                            MaterialToolbar paymentFractionActivityToolbar = (MaterialToolbar) rootView.findViewById(i);
                                                                                            // The toolbar is the last required view; once it is
                                                                                            // found, construction cannot fail except at the root
                                                                                            // cast below.
                                                                                            if (paymentFractionActivityToolbar != null) {
                                                                                                // The guideline is optional and may be null
                                                                                                Guideline paymentFractionActivityVertGuideline = (Guideline) rootView.findViewById(R.id.payment_fraction_activity_vert_guideline);
                                                                                                // The guideline lookup does not assign i and has no
                                                                                                // null check, so it never blocks construction and
                                                                                                // never shows up in the error message. The root must
                                                                                                // be a ConstraintLayout or the cast throws
                                                                                                // ClassCastException.
                                                                                                return new PaymentFractionActivityBinding((ConstraintLayout) rootView, paymentFractionActivityAppBar, paymentFractionActivityArcContent, paymentFractionActivityBanner, paymentFractionActivityCancelRefund, paymentFractionActivityContainer, paymentFractionActivityContentNextDeadline, paymentFractionActivityDetailContentList, paymentFractionActivityDetailGroup, paymentFractionActivityDetailMyRefund, paymentFractionActivityDetailMyRefundAmount, paymentFractionActivityDetailMyRefundAmountContainer, paymentFractionActivityDetailMyRefundAmountIc, paymentFractionActivityDetailMyRefundAmountLabel, paymentFractionActivityDetailMyRefundDivider, paymentFractionActivityDetailNextDeadline, paymentFractionActivityLoadingLayoutBinding, paymentFractionActivitySituation, paymentFractionActivitySituation2, paymentFractionActivitySubtitleContentNumberPayment, paymentFractionActivityTitleContentNumberPayment, paymentFractionActivityTitleSituationText, paymentFractionActivityToolbar, paymentFractionActivityVertGuideline);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. i then holds that view's ID, and
        // getResourceName turns it into its "package:type/entry" name for the NullPointerException
        // message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
