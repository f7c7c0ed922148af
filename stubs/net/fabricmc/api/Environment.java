// Stand-in for Fabric Loader's Environment annotation; the stand-in game loads client and server in one process.
package net.fabricmc.api;

public @interface Environment {
	EnvType value();
}
