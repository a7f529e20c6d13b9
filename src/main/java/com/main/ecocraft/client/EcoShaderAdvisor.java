/*
 * Declares a class that cannot be instantiated and has no members beyond its private constructor.
 */
package com.main.ecocraft.client;

public final class EcoShaderAdvisor {
   private EcoShaderAdvisor() {
   }
}
