package io.valribex.android.app.data.model

/**
 * An information campaign.
 */
class InformationCampaign: Campaign()
