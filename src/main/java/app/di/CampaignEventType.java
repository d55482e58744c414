/*
 * Enum of four campaign event types, plus an empty static Companion holder instance.
 */
package app.di;

import json.JsonModel;

@JsonModel(generateAdapter = false)
public enum CampaignEventType {
    delivered,
    opened,
    converted,
    clicked;

    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
