package com.cysanex.bank.simulateurdepret.critere.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomBackListenerEditText;

/**
 * Class in charge of holding the different fields
 */
public class CriteriaViewHolder {
    /**
     * minLabel colour and enabled state are driven by updateState, separately from minText.
     */
    public TextView minLabel;

    // View for the criteria container
    public View container;

    // View for the editable value
    public CustomBackListenerEditText input;

    // View for the unit of the value
    public TextView label;

    // View for the minimum  of the criteria
    public TextView minText;

    // View for the maximum value of the criteria
    public TextView maxText;

    public TextView title;
    // SeekBar to change the value of the criteria
    public SeekBar seekBar;

    public SeekBar.OnSeekBarChangeListener seekListener;

    /**
     * Boolean to detect if the view was enabled
     * By default the view is enabled
     */
    public boolean enabled = true;

    // Button to change the state of the criteria
    public ImageView icon;
    /**
     * Used only to resolve colour resources.
     */
    public final Context context;

    public CriteriaViewHolder(Context context){
        super();
        this.context = context;
    }

    /**
     * Get the Enabled value of the view
     *
     * @return  true if the view if enabled
     *          false otherwise
     * */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A null Boolean throws NullPointerException on unboxing. The same applies to updateState.
     */
    public void setInputEnabled(Boolean enabled) {
        this.seekBar.setEnabled(enabled);
        this.input.setEnabled(enabled);
    }
    /**
     * Updates the state of the different view containing the :
     *   - the different field of the view
     *   - the value with default value
     *   - the data
     * */
    public void updateState(Boolean enabled, boolean resetValues, boolean isApart) {
        this.minLabel.setTextColor(enabled ? this.context.getResources().getColor(R.color.black) : this.context.getResources().getColor(R.color.simul_pret_edittext_text_unactivate_color));

        this.minLabel.setEnabled(enabled);

        // Change the icon
        this.icon.setEnabled(enabled);

        // Values are reset only when disabling with resetValues set. Enabling never changes the
        // input or the seek bar position.
        if(!enabled && resetValues) {
            // enabled is false while the text is replaced, so anything reading isEnabled during
            // the change sees a disabled view. It is then set to true whatever it was before.
            this.setEnabled(false);


            // With isApart the input is emptied instead of showing "0".
            if(isApart) {
                this.input.setText("");
            } else {
                this.input.setText("0");
            }

            this.setEnabled(true);

            // The listener is detached so setProgress(0) does not reach seekListener. It is then
            // reattached from the field; if that field is null, no listener is set.
            this.setSeekListenerActive(false);
            this.seekBar.setProgress(0);
            this.setSeekListenerActive(true);
        }

        this.minText.setTextColor(enabled ? context.getResources().getColor(R.color.texte_gris) : context.getResources().getColor(R.color.simul_pret_edittext_text_unactivate_color));
        this.maxText.setTextColor(enabled ? context.getResources().getColor(R.color.texte_gris) : context.getResources().getColor(R.color.simul_pret_edittext_text_unactivate_color));
        this.input.setTextColor(enabled ? context.getResources().getColor(R.color.simul_pret_edittext_text_color) : context.getResources().getColor(R.color.simul_pret_edittext_text_unactivate_color));
        this.label.setTextColor(enabled ? context.getResources().getColor(R.color.simul_pret_edittext_text_color): context.getResources().getColor(R.color.simul_pret_edittext_text_unactivate_color));
    }

    /**
     * Sets the enabled flag of the view
     *
     * @param active    new value of the flag
     * */
    public void setEnabled(boolean active) {
        this.enabled = active;
    }

    /**
     * Sets the listener for a view
     *
     * @param active    boolean to add the listener
     * */
    public void setSeekListenerActive(boolean active) {
        if(active) {
            this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        } else {
            this.seekBar.setOnSeekBarChangeListener(null);
        }
    }
}
