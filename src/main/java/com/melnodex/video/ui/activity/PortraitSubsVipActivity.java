package com.melnodex.video.ui.activity;

/** The subscription screen held in portrait (see the manifest). */
public class PortraitSubsVipActivity extends SubsVipActivity {
}
