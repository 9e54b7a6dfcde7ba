// Plain stand-in for Minecraft; not the real game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Named values; a missing key reads as 0, "" or an empty list. */
public class CompoundTag implements Tag {
	private final Map<String, Object> values = new HashMap<>();

	public int m_128451_(String key) {
		return number(key).intValue();
	}

	public long m_128454_(String key) {
		return number(key).longValue();
	}

	public double m_128459_(String key) {
		return number(key).doubleValue();
	}

	public float m_128457_(String key) {
		return number(key).floatValue();
	}

	public String m_128461_(String key) {
		return this.values.get(key) instanceof String text ? text : "";
	}

	public UUID m_128342_(String key) {
		return (UUID) this.values.get(key);
	}

	public boolean m_128403_(String key) {
		return this.values.get(key) instanceof UUID;
	}

	public boolean m_128441_(String key) {
		return this.values.containsKey(key);
	}

	/**
	 * The type argument is ignored here, unlike Minecraft, which gives an empty list when the
	 * stored list's element type differs.
	 */
	public ListTag m_128437_(String key, int type) {
		return this.values.get(key) instanceof ListTag list ? list : new ListTag();
	}

	public void m_128405_(String key, int value) {
		this.values.put(key, value);
	}

	public void m_128356_(String key, long value) {
		this.values.put(key, value);
	}

	public void m_128347_(String key, double value) {
		this.values.put(key, value);
	}

	public void m_128350_(String key, float value) {
		this.values.put(key, value);
	}

	public void m_128359_(String key, String value) {
		this.values.put(key, value);
	}

	public void m_128362_(String key, UUID value) {
		this.values.put(key, value);
	}

	public void m_128365_(String key, Tag value) {
		this.values.put(key, value);
	}

	private Number number(String key) {
		return this.values.get(key) instanceof Number number ? number : 0;
	}
}
