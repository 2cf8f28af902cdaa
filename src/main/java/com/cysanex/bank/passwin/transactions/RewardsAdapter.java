/*
 * Turns a flat list of reward entries into month sections for a sticky-header RecyclerView.
 * setRewards walks the list once: each entry with a new title month opens a section and becomes
 * its header, and each following entry without a title month becomes an item of that section. The
 * sectioning library then asks getNumberOfSections and getNumberOfItemsInSection for the shape and
 * calls the bind methods with header and item indexes into the same sections list, so setRewards
 * must run before binding and new data must go through it.
 */
package com.cysanex.bank.passwin.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.passwin.carte.AccumulationDetailsDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.zakariya.stickyheaders.SectioningAdapter;

public class RewardsAdapter extends SectioningAdapter {

   /**
    * Used at bind time for strings and resources and as the parent of the current-month info
    * popin.
    */
   public final Context context;
   public List<AccumulationDetailsDTO> rewards;
   /**
    * Rebuilt by setRewards; every header index the library passes to the bind and count methods
    * refers into this list.
    */
   public ArrayList<Section> sections = new ArrayList<>();

   public static class MonthHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
      public CustomFontTextView monthView;
      public CustomFontTextView cumulativeView;
      public ImageButton infoButton;

      public MonthHeaderViewHolder(View itemView) {
         super(itemView);

         this.monthView = itemView.findViewById(R.id.carte_pass_win_reward_item_mois);
         this.cumulativeView = itemView.findViewById(R.id.carte_pass_win_reward_item_cumul);
         this.infoButton = itemView.findViewById(R.id.carte_pass_win_reward_item_img_info);
      }
   }

   public static class RewardItemViewHolder extends SectioningAdapter.ItemViewHolder {
      public CustomFontTextView nameView;
      public CustomFontTextView amountView;
      public CustomFontTextView dateView;
      public CustomFontTextView discountView;
      public LinearLayout itemLayout;

      public RewardItemViewHolder(View itemView) {
         super(itemView);

         this.nameView = itemView.findViewById(R.id.carte_pass_win_reward_item_tv_name);
         this.amountView = itemView.findViewById(R.id.carte_pass_win_reward_item_tv_montant);
         this.dateView = itemView.findViewById(R.id.carte_pass_win_reward_item_tv_date);
         this.discountView = itemView.findViewById(R.id.carte_pass_win_reward_item_tv_remise);
         this.itemLayout = itemView.findViewById(R.id.carte_pass_win_reward_item_ll_item);
      }
   }

   /**
    * One month: the entry that carried the title month, and the untitled entries listed after it.
    */
   public static class Section {
      public AccumulationDetailsDTO header;
      public ArrayList<AccumulationDetailsDTO> items = new ArrayList<>();
   }

   public RewardsAdapter(Context context) {
      this.context = context;
      LayoutInflater.from(context);
   }

   @Override
   public MonthHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerIndex) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.carte_pass_win_reward_item_header, parent, false);
      return new MonthHeaderViewHolder(itemView);
   }

   @Override
   public RewardItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.carte_pass_win_reward_item, parent, false);
      return new RewardItemViewHolder(itemView);
   }

   @Override
   public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder holder, int headerIndex, int itemIndex, int itemType) {
      Section section = sections.get(headerIndex);
      RewardItemViewHolder itemViewHolder = (RewardItemViewHolder) holder;
      AccumulationDetailsDTO item = section.items.get(itemIndex);

      DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
      df.applyPattern("###,##0.00");

      String dateText = item.getTransactionDate();
      itemViewHolder.dateView.setText(dateText);

      String nameText = item.getMerchantDbaName();
      itemViewHolder.nameView.setText(nameText);

      // amountView shows the points earned and discountView the buy label with the transaction
      // amount, each followed by a space and the euro string.
      String pointsAmount = MoneyUtils.formatAmount(item.getPointsEarned());
      String euro = context.getResources().getString(R.string.txt_euro);
      String fullPointsAmount = pointsAmount + " " + euro;
      itemViewHolder.amountView.setText(fullPointsAmount);

      String buy = context.getString(R.string.pass_win_details_buy);
      String amount = MoneyUtils.formatAmount(item.getTransactionAmount());
      String devise = context.getResources().getString(R.string.txt_euro);
      String remise = buy + " " + amount + " " + devise;
      itemViewHolder.discountView.setText(remise);

      // Both branches set a background, so a recycled row from the current month loses its
      // highlight when rebound to an older entry.
      if (item.isCurrentMonth()) {
         itemViewHolder.itemLayout.setBackgroundResource(R.color.background_page);
      } else {
         itemViewHolder.itemLayout.setBackgroundResource(R.color.white);
      }
   }

   @Override
   public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder headerHolder, int headerIndex, int headerType) {
      Section section = sections.get(headerIndex);
      AccumulationDetailsDTO header = section.header;
      MonthHeaderViewHolder headerViewHolder = (MonthHeaderViewHolder) headerHolder;

      DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
      df.applyPattern("###,##0.00");

      // A header without a title month returns before touching any view; setRewards only makes
      // titled entries into headers.
      if (header.getTitleMonth() == null) {
         return;
      }

      // Only the first character is upper-cased, so "march" becomes "March".
      String month = header.getTitleMonth().substring(0, 1).toUpperCase() + header.getTitleMonth().substring(1);
      headerViewHolder.monthView.setText(month);

      // The current month is recognised by comparing the title, ignoring case, with the localized
      // current-month string; its cumulative total is hidden with INVISIBLE, which keeps its space
      // in the row, and an info button opens an explanation popin instead.
      if (context.getString(R.string.pass_win_details_current_month).equalsIgnoreCase(header.getTitleMonth())) {
         headerViewHolder.cumulativeView.setVisibility(View.INVISIBLE);

         headerViewHolder.infoButton.setVisibility(View.VISIBLE);
         headerViewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               DialogHelper.showInfoPopin(context, context.getString(R.string.pass_win_details_current_month_info));
            }
         });
      } else {
         // Other months hide the info button and show their formatted total with the euro string;
         // since each branch sets both views, a recycled header is reset either way.
         headerViewHolder.infoButton.setVisibility(View.GONE);
         String costumString = MoneyUtils.formatAmount(header.getTitleMonthCumul());
         String euro = context.getResources().getString(R.string.txt_euro);
         costumString = costumString + " " + euro;
         headerViewHolder.cumulativeView.setText(costumString);
         headerViewHolder.cumulativeView.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public boolean doesSectionHaveFooter(int headerIndex) {
      return false;
   }

   @Override
   public boolean doesSectionHaveHeader(int headerIndex) {
      return true;
   }

   @Override
   public int getNumberOfSections() {
      return sections.size();
   }

   @Override
   public int getNumberOfItemsInSection(int headerIndex) {
      Section section = sections.get(headerIndex);
      return section.items.size();
   }

   @Override
   public SectioningAdapter.GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
      View v = new View(parent.getContext());
      v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new SectioningAdapter.GhostHeaderViewHolder(v);
   }

   public void setRewards(List<AccumulationDetailsDTO> rewards) {
      this.rewards = rewards;
      // Old sections are dropped before grouping, so calling this again replaces the content
      // rather than appending to it.
      sections.clear();
      // Holds the last header, so only a change of title month opens a new section; the first
      // comparison is against a freshly built entry.
      AccumulationDetailsDTO lastInserted = new AccumulationDetailsDTO();
      Section section = null;
      for (AccumulationDetailsDTO reward : this.rewards) {
         // For [A titled "march", b, c, D titled "april", e] the result is march {b, c} and april
         // {e}; headers are never counted as items. A second "march" entry right after the first
         // opens nothing and, having a title, is not added as an item, so it is skipped.
         if (reward.getTitleMonth() != null && !reward.getTitleMonth().equals(lastInserted.getTitleMonth())) {
            if (section != null) {
               sections.add(section);
            }
            section = new Section();
            section.header = reward;

            lastInserted = reward;
         }
         // Untitled entries before the first header have no section yet and are skipped.
         if (section != null && reward.getTitleMonth() == null) {
            section.items.add(reward);
         }
      }
      // The last open section is added only here, after the loop; an input with no titled entry
      // gives no sections.
      if (section != null) {
         sections.add(section);
      }
      // Tells the library every section changed, so counts and bindings are queried again.
      notifyAllSectionsDataSetChanged();
   }
}
