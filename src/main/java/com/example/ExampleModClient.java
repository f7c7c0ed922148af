/*
 * Client entry point, marked for the client environment only, that hands all client-side setup to
 * ToughBlocksClient.init.
 */
package com.example;

import com.example.toughblocks.client.ToughBlocksClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ToughBlocksClient.init();
    }
}
