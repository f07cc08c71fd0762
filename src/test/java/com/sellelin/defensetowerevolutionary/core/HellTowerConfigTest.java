/*
 * Checks that the server config spec holds both Hell Tower switches under helltower.* as the very
 * objects in SERVER, and that bake() copies their current values into static fields. The test then
 * sets beamEnabled back to true and bakes again, because those fields are static and later tests
 * share them.
 */
package com.sellelin.defensetowerevolutionary.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HellTowerConfigTest {
    @Test
    void specHoldsBothSwitchesAndBakeCopiesThem() {
        assertSame(HellTowerConfig.SERVER.beamEnabled, HellTowerConfig.SERVER_SPEC.get("helltower.beamEnabled"));
        assertSame(HellTowerConfig.SERVER.particleEnabled, HellTowerConfig.SERVER_SPEC.get("helltower.particleEnabled"));
        assertTrue(HellTowerConfig.SERVER.beamEnabled.get());
        HellTowerConfig.SERVER.beamEnabled.set(false);
        HellTowerConfig.bake();
        assertFalse(HellTowerConfig.beamEnabled);
        assertTrue(HellTowerConfig.particleEnabled);
        HellTowerConfig.SERVER.beamEnabled.set(true);
        HellTowerConfig.bake();
    }
}
