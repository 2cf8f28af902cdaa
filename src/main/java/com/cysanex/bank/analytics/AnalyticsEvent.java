package com.cysanex.bank.analytics;

/**
 * One event as a tagging body fills it. Kotlin callers use it both through its properties
 * (category, action, label, name) and through the AnalyticsTracker setters.
 */
public class AnalyticsEvent implements AnalyticsTracker {

    /** Event categories; {@code value} and {@code value()} give the same text. */
    public enum AnalyticsKeys {
        NEED_HELP(ActionTagData.ScreenName.NEED_HELP),
        REQUEST_MODIFICATION_NUMBER(ActionTagData.ScreenName.REQUEST_MODIFICATION_NUMBER),
        SAVE_MOBILE_NUMBER(ActionTagData.ScreenName.SAVE_MOBILE_NUMBER);

        public final String value;

        AnalyticsKeys(ActionTagData.ScreenName screenName) {
            this.value = screenName.getScreenName();
        }

        public String value() {
            return value;
        }
    }

    /** Event actions. */
    public enum ActionType {
        NEED_HELP(ActionTagData.ScreenName.CONTACT_SERVICE_CLIENT);

        public final String value;

        ActionType(ActionTagData.ScreenName screenName) {
            this.value = screenName.getScreenName();
        }

        public String value() {
            return value;
        }
    }

    private String name;
    private String category;
    private String action;
    private String label;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCategory() { return category; }

    @Override
    public void setCategory(String category) { this.category = category; }

    public String getAction() { return action; }

    @Override
    public void setAction(String action) { this.action = action; }

    public String getLabel() { return label; }

    @Override
    public void setLabel(String label) { this.label = label; }

    /** The action tag this event is sent as; a label left unset falls back to the name. */
    public ActionTagData toActionTagData() {
        ActionTagData tag = new ActionTagData();
        tag.setEventCategory(category);
        tag.setEventAction(action);
        tag.setEventLabel(label != null ? label : name);
        return tag;
    }

    /** The screen tag this event is sent as when it stands for a viewed screen. */
    public ScreenTagData toScreenTagData() {
        ScreenTagData tag = new ScreenTagData();
        tag.setScreenCat(category);
        tag.setScreenName(action);
        tag.setScreenType(label != null ? label : name);
        return tag;
    }
}
