// Plain stand-in for Forge; not the real loader.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
	private final List<Method> listeners = new ArrayList<>();

	/** Takes the class's static @SubscribeEvent methods. */
	public void register(Class<?> type) {
		for (Method method : type.getMethods()) {
			if (method.isAnnotationPresent(SubscribeEvent.class)) {
				this.listeners.add(method);
			}
		}
	}

	/** Calls each listener whose parameter accepts the event. */
	public void post(Object event) {
		for (Method method : this.listeners) {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(null, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
