/*
 * Enum with the single channel in_app; JsonModel adapter generation is off.
 */
package app.di;

import json.JsonModel;

@JsonModel(generateAdapter = false)
public enum CampaignChannel {
    in_app
}
