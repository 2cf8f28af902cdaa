package com.cysanex.bank.common.model.getmarketplacecatalog;

import android.content.Context;

import com.cysanex.bank.R;

import java.util.Comparator;

/**
 * Orders catalog items. The marker for percentage rewards is the localized resource string read
 * once at construction.
 */
public class RewardMatrixItemsComparator implements Comparator<RewardMatrixItems>{

    private final String percent;

    public RewardMatrixItemsComparator(Context context) {
        percent = context.getResources().getString(R.string.pourcentage);
    }

    @Override
    public int compare(RewardMatrixItems o1, RewardMatrixItems o2) {

        String lengthStr1 = o1.getPersonalizationInformationLength();
        String lengthStr2 = o2.getPersonalizationInformationLength();

        // Items with a missing length sort after those that have one; two missing lengths count as equal.
        if(lengthStr1 != null && lengthStr2 != null) {


            // parseInt and parseDouble throw NumberFormatException for non-numeric text.
            Integer length1 = Integer.parseInt(lengthStr1);
            Integer length2 = Integer.parseInt(lengthStr2);

            boolean containPercent1 = o1.getRewardItemShortDescription().contains(percent);
            boolean containPercent2 = o2.getRewardItemShortDescription().contains(percent);

            Double points1 = Double.parseDouble(o1.getRewardMatrixItemPointValue());
            Double points2 = Double.parseDouble(o2.getRewardMatrixItemPointValue());

            // Longer personalization first, then non-percentage rewards, then higher point value
            if (!length1.equals(length2)) {
                // Lengths 10 and 5 give 5-10 = -5, so the longer one sorts first.
                return length2 - length1;
            } else if(containPercent1 && !containPercent2){
                return 1;
            }else if(containPercent2 && !containPercent1){
                return -1;

            } else if (points1.equals(points2)) {
                // On equal points, descriptions are compared from their second character onward.
                return o1.getRewardItemShortDescription().substring(1).compareTo(o2.getRewardItemShortDescription().substring(1));
            } else {
                // Points 150 and 100 give a negative result, so the higher value sorts first.
                return Double.compare(points2, points1);
            }
        }
        if (lengthStr1 == null && lengthStr2 == null) {
            return 0;
        }
        return lengthStr1 == null ? 1 : -1;
    }
}
