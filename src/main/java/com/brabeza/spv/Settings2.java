package com.brabeza.spv;

import com.brabeza.SettingsStore;

/** Takes the settings of each project the program loads. */
interface Settings2 {
    void loadSettings(SettingsStore settings);
}
