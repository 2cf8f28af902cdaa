/*
 * Turns savings and term-account models into SoldeDTO display strings, with one builder per screen
 * variant. Every builder starts from a fresh DTO marked connected, formats non-null amounts in the
 * French locale and mostly appends the euro string resource, leaving a field unset when its source
 * is null. The two DecimalFormat fields are static and shared by all builders, so each builder
 * re-applies its pattern before formatting. Some sources arrive as numbers; others, from
 * GetUserSavingDataModel and TaxSituationDTO, arrive as strings that are normalised and parsed
 * first.
 */
package com.cysanex.bank.common.helper;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.savings.PassbookWithdrawal;
import com.cysanex.bank.business.models.savings.SavingsAccountCompteATerme;
import com.cysanex.bank.common.dto.SoldeDTO;
import com.cysanex.bank.common.dto.TaxSituationDTO;
import com.cysanex.bank.common.model.getuser.GetUserSavingDataModel;
import com.cysanex.bank.common.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

public class SoldeDtoMapper {

    /**
     * Shared two-decimal amount format whose pattern each builder sets before use, e.g. 1520.75
     * renders as "1 520,75".
     */
    public static final DecimalFormat amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);

    /**
     * Shared unit-count format. Builders that use it set a pattern keeping at least two and at
     * most ten decimals, so 3.5 renders as "3,50" and 3.123456 as "3,123456".
     */
    public static final DecimalFormat unitsFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);

    /**
     * A null account yields a DTO carrying only the connected flag. The acquired amount gets the
     * euro suffix, while the rate, balance and initial payment are formatted without it. The as-of
     * date is today's date in DateUtils' long French format, and the contract start and end dates
     * are copied unformatted.
     */
    public static SoldeDTO buildAcquiredSoldeDto(SavingsAccountCompteATerme savingsAccountCompteATerme, Context context) {
        DateUtils dateUtils;
        SoldeDTO soldeData = null;
        Date queryDate;
        amountFormat.applyPattern("###,##0.00");
        queryDate = new Date();
        dateUtils = DateUtils.getInstance(context);
        soldeData = new SoldeDTO();
        soldeData.setConnected(true);
        if (savingsAccountCompteATerme != null) {
            if (savingsAccountCompteATerme.getAvailableAmountWithdrawal() != null) {
                soldeData.setMontant_acquis(amountFormat.format(savingsAccountCompteATerme.getAvailableAmountWithdrawal()) + " " + context.getResources().getString(R.string.euro));
            }
            soldeData.setMontant_acquis_au(DateUtils.formatDate(dateUtils.longYearFrDateFormat, queryDate));
            if (savingsAccountCompteATerme.getRate() != null) {
                soldeData.setMontant_acquis_au_taux_de(amountFormat.format(savingsAccountCompteATerme.getRate()));
            }

            if (savingsAccountCompteATerme.getAccountBalance() != null) {
                soldeData.setMontant_valorise_au_terme_du_contrat(amountFormat.format(savingsAccountCompteATerme.getAccountBalance()));
            }

            soldeData.setDate_de_fin_du_contrat(savingsAccountCompteATerme.getAccountEndDate());

            soldeData.setDate_d_ouverture_du_contrat(savingsAccountCompteATerme.getAccountOpeningDate());

            if (savingsAccountCompteATerme.getInitialPaymentAmount() != null) {
                soldeData.setMontant_du_versement_initial(amountFormat.format(savingsAccountCompteATerme.getInitialPaymentAmount()));
            }

            if (savingsAccountCompteATerme.getContractDuration() != null) {
                soldeData.setDuree_du_contrat(Integer.toString(savingsAccountCompteATerme.getContractDuration()));
            }
        }

        return soldeData;
    }

    /**
     * Maps the total repurchase value from the account balance, the available amount from the
     * available withdrawal amount, and the unavailable amount, each with the euro suffix. dataLong
     * is reused for each of the three optional values.
     */
    public static SoldeDTO buildRepurchaseSoldeDto(SavingsAccountCompteATerme dataModelTermBalance, Context context) {
        Double dataLong;
        SoldeDTO soldeData = null;
        amountFormat.applyPattern("###,##0.00");
        soldeData = new SoldeDTO();
        soldeData.setConnected(true);
        if (dataModelTermBalance != null) {
            dataLong = dataModelTermBalance.getAccountBalance();
            if (dataLong != null) {
                soldeData.setValeurDeRachatTotal(amountFormat.format(dataLong) + " " + context.getResources().getString(R.string.euro));
            }


            dataLong = dataModelTermBalance.getAvailableAmountWithdrawal();
            if (dataLong != null) {
                soldeData.setSoldeDisponible(amountFormat.format(dataLong) + " " + context.getResources().getString(R.string.euro));
            }

            dataLong = dataModelTermBalance.getUnavailableBalance();
            if (dataLong != null) {
                soldeData.setMontantNonDisponible(amountFormat.format(dataLong) + " " + context.getResources().getString(R.string.euro));
            }
        }
        return soldeData;
    }


    /**
     * Every field depends on savingsAccountAssets being non-null. Its amounts are strings: the
     * replace chain turns every comma and dot into a dot before parsing, so "1520,75" and
     * "1520.75" both give 1520.75 and are shown as "1 520,75" followed by the euro string. The
     * parts line reads units, the parts_a string, the unit value and the euro string, and it needs
     * both source strings present.
     */
    public static SoldeDTO buildFullSoldeDto(GetUserSavingDataModel savingsAccountAssets, SavingsAccountCompteATerme savingsAccountCompteATerme,TaxSituationDTO taxSituationDto, Context context) {

        String dataStr;
        StringBuilder stringBuilder;
        SoldeDTO soldeData = null;
        amountFormat.applyPattern("###,##0.00");
        unitsFormat.applyPattern("###,##0.00########");
        soldeData = new SoldeDTO();
        soldeData.setConnected(true);
        if (savingsAccountAssets != null) {
            dataStr = savingsAccountAssets.getBalanceAmount();
            if (dataStr != null) {
                soldeData.setSoldeValorise(amountFormat.format(Double.parseDouble((dataStr.replace(".", ",").replace(",", "."))))
                        + " " + context.getResources().getString(R.string.euro));
            }
            String liquidationValue = savingsAccountAssets.getLiquidationValue();
            String nUnit = savingsAccountAssets.getNumberOfUnits();
            if (liquidationValue != null && nUnit != null) {
                soldeData.setParts_nombre_et_valeur(unitsFormat.format(Double.parseDouble(nUnit.replace(".", ",").replace(",", ".")))
                        + " " + context.getResources().getString(R.string.parts_a)
                        + " " + amountFormat.format(Double.parseDouble((liquidationValue.replace(".", ",").replace(",", "."))))
                        + " " + context.getResources().getString(R.string.euro));
            }
            if (savingsAccountCompteATerme != null && savingsAccountCompteATerme.getAvailableAmountWithdrawal() != null) {
                soldeData.setDisponibleReel(amountFormat.format(savingsAccountCompteATerme.getAvailableAmountWithdrawal())
                        + " " + context.getResources().getString(R.string.euro));
            }
            // The gains sign comes from whether the text contains a minus, and the absolute value
            // follows it, e.g. "-12.5" gives "- 12,50" and "7" gives "+ 7,00". The euro string is
            // appended even without tax data, so the field then holds only a space and that
            // string.
            stringBuilder = new StringBuilder();
            if (taxSituationDto != null && taxSituationDto.getUnrealizedGains() != null) {
                String plusValues = taxSituationDto.getUnrealizedGains().replace(".", ",");
                boolean isNegative = plusValues.contains("-");
                Double plusValue = Double.parseDouble(plusValues.replace(",", "."));
                if (isNegative) {
                    stringBuilder.append("-");
                } else {
                    stringBuilder.append("+");
                }
                stringBuilder.append(" ").append(amountFormat.format(Math.abs(plusValue)));

            }
            stringBuilder.append(" " + context.getResources().getString(R.string.euro));

            soldeData.setPlus_values_latentes_sur_votre_compte(stringBuilder.toString());
        }
        return soldeData;
    }

    /**
     * passbookWithdrawalDataModel is read without a null check, so callers must pass a non-null
     * model.
     */
    public static SoldeDTO buildPassbookSoldeDto(PassbookWithdrawal passbookWithdrawalDataModel, Context context) {
        StringBuilder stringBuilder;
        SoldeDTO soldeData = null;
        amountFormat.applyPattern("###,##0.00");
        soldeData = new SoldeDTO();
        soldeData.setConnected(true);
        if (passbookWithdrawalDataModel.getBalanceAmount() != null) {
            soldeData.setSoldeValorise(amountFormat.format(passbookWithdrawalDataModel.getBalanceAmount())
                    + " " + context.getResources().getString(R.string.euro));
        }

        if (passbookWithdrawalDataModel.getAvailableAmount() != null) {
            soldeData.setDisponibleReel(amountFormat.format(passbookWithdrawalDataModel.getAvailableAmount())
                    + " " + context.getResources().getString(R.string.euro));
        }

        // Interests use a numeric sign test: below zero gets "-" and zero or more gets "+",
        // followed by the absolute value, e.g. -3.2 gives "- 3,20" plus the euro string.
        if (passbookWithdrawalDataModel.getTotalInterestsAmount() != null) {
            stringBuilder = new StringBuilder();
            if (passbookWithdrawalDataModel.getTotalInterestsAmount() < 0) {
                stringBuilder.append("-");
            } else {
                stringBuilder.append("+");
            }
            stringBuilder.append(" ").append(amountFormat.format(Math.abs(passbookWithdrawalDataModel.getTotalInterestsAmount().doubleValue())));
            stringBuilder.append(" " + context.getResources().getString(R.string.euro));
            soldeData.setCumulInteretsAcquisNonVerses(stringBuilder.toString());
        }
        return soldeData;
    }

    /**
     * Fills the same three fields as buildRepurchaseSoldeDto, except that the available amount
     * comes from getAvailableBalance rather than the available withdrawal amount.
     */
    public static SoldeDTO buildTermSoldeDto(SavingsAccountCompteATerme dataModelTermBalance, Context context) {
        SoldeDTO soldeData = null;
        amountFormat.applyPattern("###,##0.00");
        soldeData = new SoldeDTO();
        soldeData.setConnected(true);
        if (dataModelTermBalance != null) {
            if (dataModelTermBalance.getAccountBalance() != null) {
                soldeData.setValeurDeRachatTotal(amountFormat.format(dataModelTermBalance.getAccountBalance())
                        + " " + context.getResources().getString(R.string.euro));
            }

            if (dataModelTermBalance.getAvailableBalance() != null) {
                soldeData.setSoldeDisponible(amountFormat.format(dataModelTermBalance.getAvailableBalance())
                        + " " + context.getResources().getString(R.string.euro));
            }

            if (dataModelTermBalance.getUnavailableBalance() != null) {
                soldeData.setMontantNonDisponible(amountFormat.format(dataModelTermBalance.getUnavailableBalance())
                        + " " + context.getResources().getString(R.string.euro));
            }
        }
        return soldeData;
    }


    /**
     * Works like buildFullSoldeDto, but the unrealized gains are handled even when
     * savingsAccountBalance is null, and the gains field, with its euro string, is set only when
     * the tax data has a value.
     */
    public static SoldeDTO buildSavingsSoldeDto(GetUserSavingDataModel savingsAccountBalance, SavingsAccountCompteATerme savingsAccountCompteATerme, TaxSituationDTO taxSituationDto, Context context) {

        String dataStr;
        StringBuilder stringBuilder;
        Double plusValue;
        SoldeDTO soldeData;
        String plusValues;
        amountFormat.applyPattern("###,##0.00");
        unitsFormat.applyPattern("###,##0.00########");
        soldeData = new SoldeDTO();
        soldeData.setConnected(true);
        if (savingsAccountBalance != null) {
            dataStr = savingsAccountBalance.getBalanceAmount();
            if (dataStr != null) {
                soldeData.setSoldeValorise(amountFormat.format(Double.parseDouble((dataStr.replace(".", ",").replace(",", ".")))) +
                        " " + context.getResources().getString(R.string.euro));
            }

            if (savingsAccountCompteATerme != null && savingsAccountCompteATerme.getAvailableAmountWithdrawal() != null) {
                soldeData.setDisponibleReel(amountFormat.format(savingsAccountCompteATerme.getAvailableAmountWithdrawal()) +
                        " " + context.getResources().getString(R.string.euro));
            }
            stringBuilder = new StringBuilder();
            String nUnitString = savingsAccountBalance.getNumberOfUnits();
            String liquidationValue = savingsAccountBalance.getLiquidationValue();
            // The parts text is built in a StringBuilder and set only when both the unit count and
            // the unit value are present; a new builder replaces it below before the gains are
            // formatted.
            if (nUnitString != null && liquidationValue != null) {
                stringBuilder.append(unitsFormat.format(Double.parseDouble(nUnitString.replace(".", ",").replace(",", ".")))).append(" ")
                        .append(context.getResources().getString(R.string.parts_a)).append(" ")
                        .append(amountFormat.format(Double.parseDouble(liquidationValue.replace(".", ",").replace(",", "."))))
                        .append(" " + context.getResources().getString(R.string.euro));
                soldeData.setParts_nombre_et_valeur(stringBuilder.toString());
            }
        }
        if (taxSituationDto != null) {
            plusValues = taxSituationDto.getUnrealizedGains();
            if (plusValues != null) {
                plusValues = plusValues.replace(".", ",");
                boolean isNegative = plusValues.contains("-");
                // Same sign rule as buildFullSoldeDto: a "-" anywhere in the text makes the prefix
                // "-", and the amount is shown as its absolute value.
                plusValue = Double.parseDouble(plusValues.replace(",", "."));
                stringBuilder = new StringBuilder();
                if (isNegative) {
                    stringBuilder.append("-");
                } else {
                    stringBuilder.append("+");
                }
                stringBuilder.append(" ").append(amountFormat.format(Math.abs(plusValue)));
                soldeData.setPlus_values_latentes_sur_votre_compte(stringBuilder.toString() + " " + context.getResources().getString(R.string.euro));
            }
        }
        return soldeData;
    }
}
