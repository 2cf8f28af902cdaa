package com.cysanex.bank.simulateurdepret.critere.fragment;

/**
 * Utility class to handle the seekBar
 */
public class SeekBarController {
    public CriteriaViewHolder viewHolder;

    /**
     * Progress of the seekBar for the tested criteria
     */
    public int progress;

    /**
     * Maximum value of the criteria
     * Default: 0
     */
    public int max;

    /**
     * Unit to display on the seekBar
     */
    public final String unit;
    /**
     * In criteria units. A step of 0 skips the step computation and falls back to one-unit
     * positions.
     */
    public final int step;


    /**
     * Class Constructor
     *
     * @param cvh   ViewHolder containing the views to action
     * @param unit  Unit associated with the value
     * @param step  Step of the seekBar
     * */
    public SeekBarController(CriteriaViewHolder cvh, String unit, int step) {
        this.viewHolder = cvh;
        this.unit = unit;
        this.step = step;
    }

    /**
     * Gets the maximum value set
     *
     * @return the maximum value
     */
    public int getMax() {
        return max;
    }

    /**
     * Gets the progress value
     *
     * @return the value of the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Gets the lower bound of the criteria: the progress given to setValues, shown at position 0
     *
     * @return the minimum value
     */
    public int getMin() {
        return progress;
    }

    /**
     * Gets the step of the SeekBar
     *
     * @return the step of the seek bar
     * */
    public int getStep() {
        return step;
    }

    /**
     * Sets the different values of the view
     *
     * @param progress  Progress to set on the view
     * @param max       Max value of the progress
     * */
    public void setValues(int progress, int max) {
        // Progress of the criteria
        this.progress = progress;

        // Set the label of the progress
        viewHolder.minText.setText(this.progress + " " + this.unit);

        // Max value of the criteria
        this.max = max;

        // Set the max progress value
        viewHolder.maxText.setText(this.max + " " + this.unit);

        // progress is the lower bound of the range shown in minText. The seek bar covers max -
        // progress in positions of realStep units each.
        int realStep = 0;
        // Avoid a division by zero
        if (this.max == 0 || this.step == 0) {
            realStep = 0;
        } else {
            // The range is split evenly over whole steps. For progress 1000, max 5000 and step
            // 300: range 4000, stepCount 13, realStep 307, newMax 13.
            realStep = this.max - this.progress;
            // Get the real step size
            int stepCount = (this.max - this.progress)/this.step;
            // When the range is smaller than step, stepCount is 0 and the whole range is one step.
            // For 4900 to 5000 with step 300: realStep 100, newMax 1.
            if (stepCount != 0) {
                realStep /= stepCount;
            }
        }

        // Test if the step is not too low to be displayed in the seekBar
        if(realStep < 1) {
            // Also keeps the newMax division below from dividing by zero.
            realStep = 1;
        }

        // Set the max value of the seekBar
        int newMax = this.max == 0 ? 0 : (this.max-this.progress)/(realStep);
        // Positions run from 0 to newMax. Position 0 stands for progress, and each further
        // position adds realStep.
        viewHolder.seekBar.setMax(newMax);

        // Set the increment value of the seekbar
        viewHolder.seekBar.incrementProgressBy(realStep);

        // Reset the view to the min values
        viewHolder.seekBar.setProgress(0);
    }
}
