/*
 * Keeps a set of supported definitions as a bit mask: add ORs flags in, isSuport tests one flag,
 * and the copy constructor copies another instance's mask.
 */
package com.netease.live.android.entity;

public class SuportDefinition {

	/**
	 * 普通清晰度
	 */
	public static final int SUPORT_DEFINITION_NORMAL = 1 << 0;

	/**
	 * 高清晰度
	 */
	public static final int SUPORT_DEFINITION_HIGH = 1 << 4;

	public static final int SUPORT_DEFINITION_NONE = 0;

	private int value = SUPORT_DEFINITION_NONE;

	public SuportDefinition() {

	}

	public SuportDefinition(int value) {
		super();
		this.value = value;
	}

	public SuportDefinition(SuportDefinition define) {
		super();
		this.value = define.getValue();
	}

	private int getValue() {
		return value;
	}

	public void add(int value) {
		this.value |= value;
	}

	/**
	 * Only the two exact flag values are tested; a combined argument such as 17 falls to default
	 * and returns false, even when value is 17.
	 */
	public boolean isSuport(int value) {
		switch (value) {
		case SUPORT_DEFINITION_NORMAL: {
			return (this.value & SUPORT_DEFINITION_NORMAL) == SUPORT_DEFINITION_NORMAL;
		}
		case SUPORT_DEFINITION_HIGH: {
			return (this.value & SUPORT_DEFINITION_HIGH) == SUPORT_DEFINITION_HIGH;
		}
		default: {
			return false;
		}
		}
	}

	/**
	 * 不支持任何流信息
	 */
	public boolean isSuportNull() {
		return (value & 0x1111) == SUPORT_DEFINITION_NONE;
	}
}
