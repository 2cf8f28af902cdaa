/*
 * Builds the two navigation actions that lead from the postal address screen to address editing,
 * one for a foreign address and one for a resident address. Each factory method wraps an
 * EditingAddressStatus in its own action class, which refuses null, stores the value in an
 * arguments map under a fixed key and names its destination through getActionId. The navigation
 * component turns that map into a Bundle with getArguments, so the keys "Foreignstatus" and
 * "Residentstatus", capital letter included, must match what the destinations read. Both classes
 * share the same structure and differ only in key, action id and getter name.
 */
package com.cysanex.bank.rgpd.postaladdress;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.cysanex.bank.R;
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressStatus;

import java.io.Serializable;
import java.util.HashMap;

public class PostalAddressFragmentDirections {

    @NonNull
    public static ToAddressEditingForeignAction toForeign(@NonNull EditingAddressStatus foreignstatus) {
        return new ToAddressEditingForeignAction(foreignstatus);
    }

    @NonNull
    public static ToAddressEditingResidentAction toResident(@NonNull EditingAddressStatus residentstatus) {
        return new ToAddressEditingResidentAction(residentstatus);
    }

    public static class ToAddressEditingForeignAction implements NavDirections {
        /**
         * Filled by the constructor, which puts a non-null status under the key Foreignstatus.
         */
        public final HashMap arguments = new HashMap();

        private ToAddressEditingForeignAction(@NonNull EditingAddressStatus foreignstatus) {
            // The check runs at run time because @NonNull is only an annotation and does not block
            // a null argument.
            if (foreignstatus == null) {
                throw new IllegalArgumentException("Argument \"Foreignstatus\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("Foreignstatus", foreignstatus);
            }
        }

        @Override
        public int getActionId() {
            return R.id.action_profilAddressFragment_to_profilAddressEditingForeign;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("Foreignstatus")) {
                EditingAddressStatus foreignstatus = (EditingAddressStatus) this.arguments.get("Foreignstatus");
                // Chooses the Bundle storage: putParcelable if EditingAddressStatus implements
                // Parcelable, otherwise putSerializable, which any enum satisfies. A type that is
                // neither raises UnsupportedOperationException on each call to getArguments.
                if (Parcelable.class.isAssignableFrom(EditingAddressStatus.class) || foreignstatus == null) {
                    __result.putParcelable("Foreignstatus", (Parcelable) Parcelable.class.cast(foreignstatus));
                } else {
                    if (!Serializable.class.isAssignableFrom(EditingAddressStatus.class)) {
                        throw new UnsupportedOperationException(EditingAddressStatus.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("Foreignstatus", (Serializable) Serializable.class.cast(foreignstatus));
                }
            }

            return __result;
        }

        @NonNull
        public EditingAddressStatus getForeignStatus() {
            return (EditingAddressStatus) this.arguments.get("Foreignstatus");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                // Requires the exact class, so an instance of a subclass is never equal. Equality
                // then needs the same key set, equal statuses and the same action id.
                if (object != null && PostalAddressFragmentDirections.ToAddressEditingForeignAction.class == object.getClass()) {
                    PostalAddressFragmentDirections.ToAddressEditingForeignAction that = (PostalAddressFragmentDirections.ToAddressEditingForeignAction) object;
                    if (this.arguments.containsKey("Foreignstatus") != that.arguments.containsKey("Foreignstatus")) {
                        return false;
                    } else if (this.getForeignStatus() != null ? !this.getForeignStatus().equals(that.getForeignStatus()) : that.getForeignStatus() != null) {
                        return false;
                    } else {
                        if (this.getActionId() != that.getActionId()) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int __result = 1;
            // With status hash s and action id a, the result is 31*(31 + s) + a, that is 961 + 31s
            // + a, with a null status counting as 0. It agrees with equals because both read the
            // same two values.
            __result = 31 * __result + (this.getForeignStatus() != null ? this.getForeignStatus().hashCode() : 0);
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        @Override
        public String toString() {
            return "ActionProfilAddressFragmentToProfilAddressEditingForeign(actionId=" + this.getActionId() + "){Foreignstatus=" + this.getForeignStatus() + "}";
        }
    }

    public static class ToAddressEditingResidentAction implements NavDirections {
        /**
         * Filled by the constructor with a non-null status under the key Residentstatus.
         */
        public final HashMap arguments = new HashMap();

        private ToAddressEditingResidentAction(@NonNull EditingAddressStatus residentstatus) {
            // Null is refused here so that getResidentStatus, marked @NonNull, has a value to
            // return for an action built by toResident.
            if (residentstatus == null) {
                throw new IllegalArgumentException("Argument \"Residentstatus\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("Residentstatus", residentstatus);
            }
        }

        @Override
        public int getActionId() {
            return R.id.action_profilAddressFragment_to_profilAddressEditingFragment;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("Residentstatus")) {
                EditingAddressStatus residentstatus = (EditingAddressStatus) this.arguments.get("Residentstatus");
                // Makes the same Parcelable-or-Serializable choice as the foreign action. The
                // value goes under Residentstatus, the key the destination must read.
                if (Parcelable.class.isAssignableFrom(EditingAddressStatus.class) || residentstatus == null) {
                    __result.putParcelable("Residentstatus", (Parcelable) Parcelable.class.cast(residentstatus));
                } else {
                    if (!Serializable.class.isAssignableFrom(EditingAddressStatus.class)) {
                        throw new UnsupportedOperationException(EditingAddressStatus.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("Residentstatus", (Serializable) Serializable.class.cast(residentstatus));
                }
            }

            return __result;
        }

        @NonNull
        public EditingAddressStatus getResidentStatus() {
            return (EditingAddressStatus) this.arguments.get("Residentstatus");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                // Follows the foreign action's rule: exact class, same keys, equal status and the
                // same action id.
                if (object != null && PostalAddressFragmentDirections.ToAddressEditingResidentAction.class == object.getClass()) {
                    PostalAddressFragmentDirections.ToAddressEditingResidentAction that = (PostalAddressFragmentDirections.ToAddressEditingResidentAction) object;
                    if (this.arguments.containsKey("Residentstatus") != that.arguments.containsKey("Residentstatus")) {
                        return false;
                    } else if (this.getResidentStatus() != null ? !this.getResidentStatus().equals(that.getResidentStatus()) : that.getResidentStatus() != null) {
                        return false;
                    } else {
                        if (this.getActionId() != that.getActionId()) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int __result = 1;
            // Computed like the foreign action's hash, as 31*(31 + s) + a, so equal actions always
            // hash alike.
            __result = 31 * __result + (this.getResidentStatus() != null ? this.getResidentStatus().hashCode() : 0);
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        @Override
        public String toString() {
            // Describes the action by its destination name, action id and status, for logging.
            return "ActionProfilAddressFragmentToProfilAddressEditingFragment(actionId=" + this.getActionId() + "){Residentstatus=" + this.getResidentStatus() + "}";
        }
    }
}
