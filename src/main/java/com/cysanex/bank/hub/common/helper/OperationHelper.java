/*
 * Sorts and builds the operation rows shown in operation lists. OperationSortType pairs each sort
 * choice with a string resource for its label, and sortComparator turns a chosen value into a
 * Comparator over LastOpDTO. toOperationDto copies a CreditPassOperation into a LastOpDTO, so
 * lists built from it can then be sorted by any of these keys.
 */
package com.cysanex.bank.hub.common.helper;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.creditpass.CreditPassOperation;
import com.cysanex.bank.hub.common.dto.LastOpDTO;

import java.util.Comparator;

public class OperationHelper {

    /**
     * Each constant carries a number and a string resource id; only the resource id is exposed,
     * through getLabelResource.
     */
    public enum OperationSortType {
        DATE_OLD(1, R.string.filtre_date_old),
        DATE_RECENTE(2, R.string.filtre_date_recente),
        OPERATIONS_A(3, R.string.filtre_operation_a),
        OPERATIONS_Z(4, R.string.filtre_operation_z),
        MONTANT_DOWN(5, R.string.filtre_montant_down),
        MONTANT_UP(6, R.string.filtre_montant_up),
        MODE(5, R.string.filtre_type_operations),
        CARTE_NUMBER(6, R.string.filtre_numero_de_carte);

        private final int code;

        private final int filtreReference;

        public int getLabelResource() {
            return filtreReference;
        }

        OperationSortType(int code, int filtreReference) {
            this.code = code;
            this.filtreReference = filtreReference;
        }
    }

    /**
     * The switch runs inside the lambda, so the key is read on every comparison, and a null key
     * throws there. Reversed orders swap the operands: with DATE_RECENTE the later date sorts
     * first, and with MONTANT_DOWN amounts 10 and 50 come out as 50 then 10.
     */
    public static Comparator<? super LastOpDTO> sortComparator(OperationSortType sortKey) {
        return (Comparator<LastOpDTO>) (operation, operation2) -> {
            switch (sortKey) {
                case DATE_OLD:
                    return operation.getDate().compareTo(operation2.getDate());

                case DATE_RECENTE:
                    return operation2.getDate().compareTo(operation.getDate());
                case OPERATIONS_A:
                    return operation.getTitle().compareTo(operation2.getTitle());
                case OPERATIONS_Z:
                    return operation2.getTitle().compareTo(operation.getTitle());
                case MONTANT_DOWN:
                    return operation2.getAmount().compareTo(operation.getAmount());
                case MONTANT_UP:
                    return operation.getAmount().compareTo(operation2.getAmount());
                case MODE:
                    return operation.getMode().compareTo(operation2.getMode());
                case CARTE_NUMBER:
                    return operation.getCardNumber().compareTo(operation2.getCardNumber());
                default:
                    return operation2.getDate().compareTo(operation.getDate());

            }
        };
    }

    public static LastOpDTO toOperationDto(CreditPassOperation operation) {

        final LastOpDTO operationDto = new LastOpDTO();

        operationDto.setTitle(operation.getLabel());


        // A null amount leaves both the sign flag and the amount unset; otherwise -12.5 gives a
        // negative flag and keeps -12.5 as the amount.
        if (null != operation.getAmount()) {
            operationDto.setNegativeAmount(operation.getAmount() < 0);
            operationDto.setAmount(operation.getAmount());
        }

        operationDto.setDate(operation.getDate());

        operationDto.setMode(operation.getMode());

        operationDto.setCardNumber(operation.getCardNo());

        return operationDto;
    }
}
