/*
 * Hooks the mod into Mod Menu: the returned factory builds the Tough Blocks config screen over
 * whatever parent screen Mod Menu passes in.
 */
package com.example.toughblocks.client;

import com.example.toughblocks.ToughBlocksConfig;
import com.example.toughblocks.client.config.ToughBlocksConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> {
            // The config is loaded anew on each call, as a separate object from the one
            // ToughBlocksClient loaded in init.
            ToughBlocksConfig config = ToughBlocksConfig.loadOrCreate();
            return ToughBlocksConfigScreen.create(parent, config);
        };
    }
}
