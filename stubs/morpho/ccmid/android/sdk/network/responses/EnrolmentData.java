// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.responses): EnrolmentData, an enrolment step's answer (step reached, steps in all, status, template).
package morpho.ccmid.android.sdk.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

public class EnrolmentData implements IEnrolmentData, Parcelable {

    public static final Creator<EnrolmentData> CREATOR = new Creator<EnrolmentData>() {
        @Override
        public EnrolmentData createFromParcel(Parcel in) {
            int status = in.readInt();
            return new EnrolmentData(in.readInt(), in.readInt(), status < 0 ? null : STATUS_ENROLLMENT.values()[status], in.readString());
        }

        @Override
        public EnrolmentData[] newArray(int size) {
            return new EnrolmentData[size];
        }
    };

    private int currentStep;
    private int stepCount;
    private STATUS_ENROLLMENT statusProcess;
    private String template;

    public EnrolmentData() {
    }

    public EnrolmentData(int currentStep, int stepCount, STATUS_ENROLLMENT statusProcess, String template) {
        this.currentStep = currentStep;
        this.stepCount = stepCount;
        this.statusProcess = statusProcess;
        this.template = template;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getStepCount() {
        return stepCount;
    }

    @Override
    public STATUS_ENROLLMENT getStatusProcess() {
        return statusProcess;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    @Override
    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusProcess == null ? -1 : statusProcess.ordinal());
        out.writeInt(currentStep);
        out.writeInt(stepCount);
        out.writeString(template);
    }
}
