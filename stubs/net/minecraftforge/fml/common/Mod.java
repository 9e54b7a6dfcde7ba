// Plain stand-in for Forge; not the real loader.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a mod's main class; value is the mod id. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
	String value();

	/** Marks a class whose static @SubscribeEvent methods Forge registers on the bus. */
	@Retention(RetentionPolicy.RUNTIME)
	@interface EventBusSubscriber {
		String modid();

		Bus bus();

		enum Bus {
			FORGE
		}
	}
}
