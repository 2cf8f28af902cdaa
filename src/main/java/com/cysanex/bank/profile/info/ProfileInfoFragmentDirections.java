/*
 * Builds the navigation action from the profile info screen to the profile editing graph, carrying
 * an editing strategy and the text to edit. The static factory toEditingProfil creates a
 * ToEditingProfilAction, whose constructor refuses null values and stores both in the arguments
 * map under the keys "state" and "textToEdit". The navigation component then reads getActionId for
 * the destination and getArguments for a Bundle built from that map, so these keys must match the
 * ones the destination reads. equals, hashCode and toString all read the same map and action id.
 */
package com.cysanex.bank.profile.info;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.enums.EditingProfilStrategy;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileInfoFragmentDirections {

    @NonNull
    public static ToEditingProfilAction toEditingProfil(@NonNull EditingProfilStrategy state, @NonNull String textToEdit) {
        return new ToEditingProfilAction(state, textToEdit);
    }

    public static class ToEditingProfilAction implements NavDirections {
        /**
         * Keyed by argument name. Both keys are present once construction succeeds, because a null
         * value throws before the object is returned.
         */
        public final HashMap arguments = new HashMap();

        private ToEditingProfilAction(@NonNull EditingProfilStrategy state, @NonNull String textToEdit) {
            // The check runs at run time because @NonNull is only an annotation and does not block
            // a null argument. state is checked first, so a call with both values null reports
            // state.
            if (state == null) {
                throw new IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("state", state);
                if (textToEdit == null) {
                    throw new IllegalArgumentException("Argument \"textToEdit\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("textToEdit", textToEdit);
                }
            }
        }

        @Override
        public int getActionId() {
            return R.id.action_profileInfoFragment_to_editing_profil_graph;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("state")) {
                EditingProfilStrategy state = (EditingProfilStrategy) this.arguments.get("state");
                // Picks the Bundle storage at run time. A Parcelable strategy goes in with
                // putParcelable; otherwise the value must be Serializable, which every enum is, or
                // getArguments throws UnsupportedOperationException. The null branch cannot be
                // reached through the constructor.
                if (Parcelable.class.isAssignableFrom(EditingProfilStrategy.class) || state == null) {
                    __result.putParcelable("state", (Parcelable) Parcelable.class.cast(state));
                } else {
                    if (!Serializable.class.isAssignableFrom(EditingProfilStrategy.class)) {
                        throw new UnsupportedOperationException(EditingProfilStrategy.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("state", (Serializable) Serializable.class.cast(state));
                }
            }

            if (this.arguments.containsKey("textToEdit")) {
                String textToEdit = (String) this.arguments.get("textToEdit");
                __result.putString("textToEdit", textToEdit);
            }

            return __result;
        }

        @NonNull
        public EditingProfilStrategy getState() {
            return (EditingProfilStrategy) this.arguments.get("state");
        }

        @NonNull
        public String getTextToEdit() {
            return (String) this.arguments.get("textToEdit");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && ToEditingProfilAction.class == object.getClass()) {
                    ToEditingProfilAction that = (ToEditingProfilAction) object;
                    // Two actions are equal only when they hold the same keys, equal values for
                    // each key and the same action id. The containsKey checks tell a missing key
                    // apart from a null value.
                    if (this.arguments.containsKey("state") != that.arguments.containsKey("state")) {
                        return false;
                    } else if (this.getState() != null ? !this.getState().equals(that.getState()) : that.getState() != null) {
                        return false;
                    } else if (this.arguments.containsKey("textToEdit") != that.arguments.containsKey("textToEdit")) {
                        return false;
                    } else if (this.getTextToEdit() != null ? !this.getTextToEdit().equals(that.getTextToEdit()) : that.getTextToEdit() != null) {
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
            // Folds the fields with the multiplier 31. For state hash s, text hash t and action id
            // a, the result is 31*(31*(31 + s) + t) + a, with int overflow wrapping and a null
            // field counting as 0.
            int __result = 1;
            __result = 31 * __result + (this.getState() != null ? this.getState().hashCode() : 0);
            __result = 31 * __result + (this.getTextToEdit() != null ? this.getTextToEdit().hashCode() : 0);
            __result = 31 * __result + this.getActionId();
            return __result;
        }

        @Override
        public String toString() {
            return "ActionProfileInfoFragmentToEditingProfilGraph(actionId=" + this.getActionId() + "){state=" + this.getState() + ", textToEdit=" + this.getTextToEdit() + "}";
        }
    }
}
