/*
 * Renders an offer's details. onCreate restores the offer from its "PARCELABLE" argument, and
 * onViewCreated captures the views and hides the three call-to-action buttons. bindOffer then
 * splits the offer's tagged content into up to four titled blocks, turns the legals into plain
 * lines behind a collapsible toggle, and reveals the agency, web and phone buttons that the
 * offer's call-to-actions ask for. The urls and phone number picked up during binding stay in
 * fields that onClick reads later: web links go through a yes/no dialog, and the phone button asks
 * the activity for call permission, which then calls back into dialPhone.
 */
package com.cysanex.bank.offrespass.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.offers.OfferPass;
import com.cysanex.bank.business.models.offers.OfferPassCallToAction;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.helper.ViewAnimationHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 */
public class DetailsOffresPassFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; used to reach the separator views that have no fields of their
     * own.
     */
    public View rootView;
    /**
     * Looked up only on tablets and null otherwise, which is why showLegals checks it.
     */
    public ScrollView scrollView;
    public OfferPass offer;
    public CustomFontTextView titleText;
    public CustomFontTextView block1Title;
    public CustomFontTextView block2Title;
    public CustomFontTextView block3Title;
    public CustomFontTextView block4Title;
    public CustomFontTextView block1Content;
    public CustomFontTextView block2Content;
    public CustomFontTextView block3Content;
    public CustomFontTextView block4Content;
    public CustomFontTextView conditionsToggle;
    public CustomFontTextView legalsText;
    public ImageView chevronImage;

    /**
     * Filled from the phone call-to-action's url. While it stays empty, onClick ignores the phone
     * button and bindOffer gives that button no listener.
     */
    public String phoneNumber = "";
    public CustomFontTextView agencyButton;
    public CustomFontTextView phoneButton;
    public CustomFontTextView webButton;
    /**
     * Both urls start empty, so onClick does nothing for a button whose call-to-action supplied no
     * url.
     */
    public String agencyUrl = "";
    public String webUrl = "";

    /**
     * fullScroll moves to the end of the content, bringing the expanded legals into view.
     */
    private void scrollToBottom() {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Opens the url with a generic ACTION_VIEW intent, so the system picks the app that handles
     * it.
     */
    private void openWebUrl(String url, DialogInterface dialog, int whichButton) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        getActivity().startActivity(i);
    }


    public static DetailsOffresPassFragment newInstance(OfferPass offer) {
        DetailsOffresPassFragment fragment = new DetailsOffresPassFragment();
        // With a null offer no arguments are set. onCreate then leaves the field null, and
        // bindOffer only hides the call-to-action buttons (and clears the blocks on tablets).
        if (offer == null) return fragment;

        Bundle args = new Bundle();
        args.putParcelable("PARCELABLE", offer);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // retrieve some views
        if (AppInfoHelper.isTablet()) {
            this.scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        }
        this.titleText = (CustomFontTextView) view.findViewById(R.id.tvTitle);
        this.chevronImage = (ImageView) view.findViewById(R.id.imgChevronConditionsPass);
        this.block1Title = (CustomFontTextView) view.findViewById(R.id.tvBlock1Title);
        this.block2Title = (CustomFontTextView) view.findViewById(R.id.tvBlock2Title);
        this.block3Title = (CustomFontTextView) view.findViewById(R.id.tvBlock3Title);
        this.block4Title = (CustomFontTextView) view.findViewById(R.id.tvBlock4Title);
        this.block1Content = (CustomFontTextView) view.findViewById(R.id.tvBlock1Content);
        this.block2Content = (CustomFontTextView) view.findViewById(R.id.tvBlock2Content);
        this.block3Content = (CustomFontTextView) view.findViewById(R.id.tvBlock3Content);
        this.block4Content = (CustomFontTextView) view.findViewById(R.id.tvBlock4Content);
        this.conditionsToggle = (CustomFontTextView) view.findViewById(R.id.tvConditionsOffresPass);
        // Underlined so the toggle reads as a link; the existing paint flags are kept.
        this.conditionsToggle.setPaintFlags(conditionsToggle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.conditionsToggle.setOnClickListener(this);
        this.legalsText = (CustomFontTextView) view.findViewById(R.id.tvLegals);

        this.agencyButton = (CustomFontTextView) view.findViewById(R.id.btn_item_calltoaction_agency);
        // All three buttons start hidden; bindOffer reveals only those the offer asks for.
        this.agencyButton.setVisibility(View.GONE);
        this.agencyButton.setOnClickListener(this);

        this.phoneButton = (CustomFontTextView) view.findViewById(R.id.btn_item_calltoaction_phone);
        // The phone button gets its click listener later, in bindOffer, and only when a number is
        // known.
        this.phoneButton.setVisibility(View.GONE);

        this.webButton = (CustomFontTextView) view.findViewById(R.id.btn_item_calltoaction_web);
        this.webButton.setVisibility(View.GONE);
        this.webButton.setOnClickListener(this);

        // This relies on onCreate having already restored the offer, since onCreate runs before
        // onViewCreated.
        this.bindOffer(offer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            offer = getArguments().getParcelable("PARCELABLE");
        }

    }

    public void dialPhone() {
        // Called by the activity after call permission is granted; phoneNumber holds whatever the
        // last bindOffer stored.
        DialogHelper.showCallDialog(getActivity(), this.phoneNumber);
    }

    public final void hideLegals() {
        // Animated collapse with a down chevron. onClick's isShown check then treats this state as
        // closed.
        ViewAnimationHelper.collapse(this.getActivity(), this.legalsText);
        this.legalsText.setVisibility(View.GONE);
        this.chevronImage.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.glyph_chevrons_down));
    }

    public final void resetLegals(){
        // Reaches the same end state as hideLegals but uses ViewAnimationHelper.reset instead of
        // an animated collapse; bindOffer calls it so each bound offer starts with its legals
        // closed.
        ViewAnimationHelper.reset(this.getActivity(), this.legalsText);
        this.legalsText.setVisibility(View.GONE);
        this.chevronImage.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.glyph_chevrons_down));
    }
    /**
     * Returns every block, separator and the legals area to an empty, visible baseline, so a
     * tablet rebind does not inherit views hidden for the previous offer.
     */
    public final void clearBlocks() {
        this.block1Title.setText("");
        this.block2Title.setText("");
        this.block3Title.setText("");
        this.block4Title.setText("");
        this.block1Content.setText("");
        this.block2Content.setText("");
        this.block3Content.setText("");
        this.block4Content.setText("");
        this.rootView.findViewById(R.id.sepBlock1).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.sepBlock2).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.sepBlock3).setVisibility(View.VISIBLE);
        this.legalsText.setText("");
        this.legalsText.setVisibility(View.GONE);
        this.conditionsToggle.setVisibility(View.VISIBLE);
        this.chevronImage.setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.sepContentLegals).setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fragment_offres_pass_details, container, false);
        return this.rootView;
    }

    public void onClick(View v) {
        // Toggles the legals by their current on-screen state: shown means collapse, otherwise
        // expand.
        if (v == this.conditionsToggle) {
            if (this.legalsText.isShown())
                this.hideLegals();
            else
                this.showLegals();
        }
        // Each button acts only when binding supplied a value for it, so a tap on a button with no
        // url or number does nothing.
        if (v == this.agencyButton && TextUtils.isEmpty(agencyUrl) == false) {
            confirmOpenUrl(agencyUrl);
        }
        if (v == this.webButton && TextUtils.isEmpty(webUrl) == false) {
            confirmOpenUrl(webUrl);
        }
        if (v == this.phoneButton && TextUtils.isEmpty(phoneNumber) == false) {
            ((BaseActivity) this.getActivity()).requestCallPermission();
        }
    }

    public final void showLegals() {
        // The view is made visible first, then expanded, and the chevron flips up.
        this.legalsText.setVisibility(View.VISIBLE);
        ViewAnimationHelper.expand(this.getActivity(), legalsText);
        this.chevronImage.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.glyph_chevrons_up));
        if (AppInfoHelper.isTablet() && this.scrollView != null) {
            // Posting defers the scroll until after the pending layout pass, so the scroll range
            // already includes the newly visible legals.
            this.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            });
        }
    }

    public void bindOffer(OfferPass offer) {
        // On tablets the blocks are reset to their baseline before the new offer is bound.
        if (AppInfoHelper.isTablet()) {
            this.clearBlocks();
        }
        this.offer = offer;
        if (this.offer != null && this.offer.getTitle() != null) {
            this.titleText.setText(this.offer.getTitle());
        }
        // content & legals
        if (this.offer != null && this.offer.getContent() != null) {
            // The trailing "<h2>" gives the last section an end marker for the paragraph pattern.
            // For example, "<h2>A</h2><p>x</p><h2>B</h2><p>y</p>" plus "<h2>" yields titles [A, B]
            // and paragraphs ["x", "y"]. The patterns are compiled without DOTALL, so a title or
            // section containing a line break is not matched.
            String raw = this.offer.getContent() + "<h2>";
            String regex = Pattern.quote("<h2>")   // beginning
                    + "(.*?)"             // title
                    + Pattern.quote("</h2>");   // end;

            Pattern tPattern = Pattern.compile(regex);
            Matcher tMatcher = tPattern.matcher(raw);
            List<String> titles = new ArrayList<>();
            List<String> paragraphs = new ArrayList<>();
            String lastTitle;
            String lastContent;

            // get all titles
            while (tMatcher.find()) {
                // Lazy matching stops at the first "</h2>", so each title holds only the text
                // between one tag pair; the appended "<h2>" has no closing tag and adds no title.
                lastTitle = tMatcher.group(1);
                titles.add(lastTitle);
            }

            // get all paragraphs
            for (String title : titles) {
                // Each title is quoted into its own pattern, so regex characters inside a title
                // match literally.
                String regex2 = Pattern.quote("<h2>" + title + "</h2>")   // beginning
                        + "(.*?)"             // paragraph
                        + Pattern.quote("<h2>");    // end

                Pattern pPattern = Pattern.compile(regex2);
                Matcher pMatcher = pPattern.matcher(raw);
                // Stays empty when no section is found for the title. If a title appears twice,
                // the loop keeps the later match, so both blocks get the later section's text.
                lastContent = "";
                while (pMatcher.find()) lastContent = pMatcher.group(1);
                // trim content
                lastContent = lastContent.replace("<p>", "\n").replace("</p>", "").trim();
                paragraphs.add(lastContent);
            }

            // populate the UI
            // block 1
            try {
                // Blocks are filled by fixed index. A missing title makes get throw, and the catch
                // hides that block. One paragraph is added per title, so both lists always have
                // the same length.
                this.block1Title.setText(titles.get(0));
                this.block1Title.setVisibility(View.VISIBLE);
                this.block1Content.setText(paragraphs.get(0));
                this.block1Content.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // NOTE: no block 1 !
                this.block1Title.setVisibility(View.GONE);
                this.block1Content.setVisibility(View.GONE);
            }
            // block 2
            try {
                this.block2Title.setText(titles.get(1));
                this.block2Title.setVisibility(View.VISIBLE);
                this.block2Content.setText(paragraphs.get(1));
                this.block2Content.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // NOTE: no block 2 !
                this.rootView.findViewById(R.id.sepBlock1).setVisibility(View.GONE);
                this.block2Title.setVisibility(View.GONE);
                this.block2Content.setVisibility(View.GONE);
            }
            // block 3
            try {
                this.block3Title.setText(titles.get(2));
                this.block3Title.setVisibility(View.VISIBLE);
                this.block3Content.setText(paragraphs.get(2));
                this.block3Content.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // NOTE: no block 3 !
                this.rootView.findViewById(R.id.sepBlock2).setVisibility(View.GONE);
                this.block3Title.setVisibility(View.GONE);
                this.block3Content.setVisibility(View.GONE);
            }
            // block 4
            try {
                // sepBlock3 is made visible before the lookup, so an existing block 4 shows its
                // separator even if an earlier bind hid it.
                this.rootView.findViewById(R.id.sepBlock3).setVisibility(View.VISIBLE);
                this.block4Title.setText(titles.get(3));
                this.block4Title.setVisibility(View.VISIBLE);
                this.block4Content.setText(paragraphs.get(3));
                this.block4Content.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // NOTE: no block 4 !
                this.rootView.findViewById(R.id.sepBlock3).setVisibility(View.GONE);
                this.block4Title.setVisibility(View.GONE);
                this.block4Content.setVisibility(View.GONE);
            }

            // Missing or whitespace-only legals remove the toggle, the chevron, the legals text
            // and their separator.
            if (this.offer.getLegals() == null || this.offer.getLegals().trim().length() <= 0) {
                // NOTE: no legals to display
                this.conditionsToggle.setVisibility(View.GONE);
                this.legalsText.setVisibility(View.GONE);
                this.chevronImage.setVisibility(View.GONE);
                this.rootView.findViewById(R.id.sepContentLegals).setVisibility(View.GONE);
            } else {
                // NOTE: display of legals
                regex = Pattern.quote("<p>")   // beginning
                        + "(.*?)"             // paragraph
                        + Pattern.quote("</p>");    // end;
                // Only text inside <p>…</p> pairs is kept, one line per paragraph. For example,
                // "<p>a</p><p>b</p>" becomes "a\nb\n". Legals without such pairs give empty text
                // while the toggle stays visible.
                Pattern lPattern = Pattern.compile(regex);
                Matcher lMatcher = lPattern.matcher(this.offer.getLegals());
                StringBuilder legals = new StringBuilder();
                // secondary loop to get all inner paragraphs
                while (lMatcher.find()) {
                    legals.append(lMatcher.group(1) + "\n");
                }
                // set on text view and hide
                this.legalsText.setVisibility(View.GONE);
                this.legalsText.setText(legals);
                if (this.legalsText.isShown()) {
                    this.legalsText.setVisibility(View.GONE);
                }
                // Leaves the legals collapsed with a down chevron for each newly bound offer.
                this.resetLegals();
            }
        }

        // call to action
        this.agencyButton.setVisibility(View.GONE);
        this.phoneButton.setVisibility(View.GONE);
        this.webButton.setVisibility(View.GONE);
        // getCallToActions is dereferenced without a null check, so a non-null offer must supply a
        // list.
        if (this.offer != null && this.offer.getCallToActions().size() > 0) {
            for (OfferPassCallToAction callToAction : this.offer.getCallToActions()) {

                // agency
                if (callToAction.getType().compareToIgnoreCase(this.getString(R.string.offres_pass_calltoaction_test_agency)) == 0) {
                    this.agencyButton.setVisibility(View.VISIBLE);
                    if (AppInfoHelper.isTablet()) {
                        this.agencyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_offres_call_to_action_agency_tab, 0, 0);
                    } else {
                        this.agencyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_offres_call_to_action_agency, 0, 0);
                    }
                    // The travel category gets the agency label and any other category gets the
                    // store label; getCategory must be non-null here.
                    if (this.offer.getCategory().compareToIgnoreCase(this.getString(R.string.offres_pass_calltoaction_test_travel)) == 0) {
                        this.agencyButton.setText(this.getActivity().getResources().getString(R.string.offres_pass_calltoaction_agency));
                    } else {
                        this.agencyButton.setText(this.getActivity().getResources().getString(R.string.offres_pass_calltoaction_store));
                    }
                    this.agencyUrl = callToAction.getUrl();
                }
                // web site
                if (callToAction.getType().compareToIgnoreCase(this.getString(R.string.offres_pass_calltoaction_test_web)) == 0) {
                    this.webButton.setVisibility(View.VISIBLE);
                    if (AppInfoHelper.isTablet()) {
                        this.webButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_offres_call_to_action_web_tab, 0, 0);
                    } else {
                        this.webButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_offres_call_to_action_web, 0, 0);
                    }
                    this.webButton.setText(this.getActivity().getResources().getString(R.string.offres_pass_calltoaction_web));
                    this.webUrl = callToAction.getUrl();
                }
                // phone
                if (callToAction.getType().compareToIgnoreCase(this.getString(R.string.offres_pass_calltoaction_test_phone)) == 0
                        || callToAction.getType().compareToIgnoreCase(this.getString(R.string.offres_pass_calltoaction_tes_just_phone)) == 0) {
                    String content = callToAction.getContent();
                    StringBuilder data = new StringBuilder();
                    // For this type, the url field carries the phone number.
                    this.phoneNumber = callToAction.getUrl();
                    if (TextUtils.isEmpty(this.phoneNumber)) {
                        this.phoneNumber = "";
                        this.phoneNumber = phoneNumber.trim();
                    }

                    // Content paragraphs become lines under the phone label. For example,
                    // "<p>Mon-Fri</p><p>9-18</p>" becomes "Mon-Fri\n9-18\n", is trimmed, and then
                    // gets a leading break to give "\nMon-Fri\n9-18".
                    if (TextUtils.isEmpty(content) == false) {
                        String regex = Pattern.quote("<p>") + "(.*?)" + Pattern.quote("</p>");
                        Pattern pPattern = Pattern.compile(regex);
                        Matcher pMatcher = pPattern.matcher(content.trim());
                        List<String> paragraphs = new ArrayList<>();
                        while (pMatcher.find()) {
                            data.append(pMatcher.group(1) + "\n");
                            paragraphs.add(pMatcher.group(1));
                        }
                        data = new StringBuilder(data.toString().trim());
                        if (TextUtils.isEmpty(data.toString()) == false) {
                            data.insert(0, "\n");
                        }
                    }
                    this.phoneButton.setVisibility(View.VISIBLE);
                    if (AppInfoHelper.isTablet()) {
                        this.phoneButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_offres_call_to_action_phone_tab, 0, 0);
                    } else {
                        this.phoneButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.item_offres_call_to_action_phone, 0, 0);
                    }
                    // The label keeps the gray span at normal size, while everything from
                    // txt1.length() onward is recolored and shrunk to 0.8 on tablets or 0.6 on
                    // phones. For example, a 9-character label followed by "\nMon-Fri" (8
                    // characters) gets the label span over 0–9 and the detail spans over 9–17.
                    String txt1 = this.getActivity().getResources().getString(R.string.offres_pass_calltoaction_phone);
                    String text = txt1 + data.toString();
                    SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
                    final ForegroundColorSpan txt1Span =
                            new ForegroundColorSpan(getResources().getColor(R.color.gray_alpha));

                    final ForegroundColorSpan moreSpan =
                            new ForegroundColorSpan(getResources().getColor(R.color.offres_details_content_color));
                    RelativeSizeSpan relativeSizeSpan;

                    if (AppInfoHelper.isTablet()) {
                        relativeSizeSpan = new RelativeSizeSpan(0.8f);
                    } else {
                        relativeSizeSpan = new RelativeSizeSpan(0.6f);
                    }
                    spanTxt.setSpan(txt1Span, 0, txt1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spanTxt.setSpan(moreSpan, txt1.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spanTxt.setSpan(relativeSizeSpan, txt1.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    if (this.offer.getCategory().compareToIgnoreCase(this.getString(R.string.offres_pass_calltoaction_test_travel)) == 0) {
                        this.phoneButton.setText(spanTxt);
                    } else {
                        this.phoneButton.setText(spanTxt);
                    }
                    // Without a number the phone button is still shown but never gets a click
                    // listener.
                    if (TextUtils.isEmpty(phoneNumber) == false) {
                        this.phoneButton.setOnClickListener(this);
                    }
                }
            }
        }
    }

    public final void confirmOpenUrl(final String url) {
        // The dialog can be closed only through its buttons: "no" dismisses it without action, and
        // "yes" hands the url to openWebUrl.
        new AlertDialog.Builder(this.getActivity())
                .setMessage(this.getActivity().getString(R.string.txt_question_webview))
                .setNeutralButton(R.string.btndialog_no, (dialog, which) -> {
                })
                .setPositiveButton(R.string.btndialog_yes, (dialog, which) -> openWebUrl(url, dialog, which))
                .setCancelable(false)
                .show();
    }
}
