/*
 * Server-side entry point: when the mod initializes, it runs the Tough Blocks setup through
 * ToughBlocks.init, then logs a load message.
 */
package com.example;

import com.example.toughblocks.ToughBlocks;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    /**
     * Logger named after the mod id, shared by the other Tough Blocks classes.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ToughBlocks.MOD_ID);

    @Override
    public void onInitialize() {
        ToughBlocks.init();
        LOGGER.info("Tough Blocks loaded");
    }
}
