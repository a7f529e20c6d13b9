/*
 * Pairs the living count with the total count from one village sample.
 */
package com.main.ecocraft.raid;

public record VillageVitals(int currentCount, int maxCount) {
}
