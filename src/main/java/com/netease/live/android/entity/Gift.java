/*
 * Plain data for one gift: id, name, type, images, effect, price, group, display and feature
 * settings, star, status, corner mark and, for package gifts, a list of LinkGift entries. Only id,
 * name, price and group have getters here; the rest are written through setters.
 */
package com.netease.live.android.entity;

import java.util.List;

/**
 * A gift of the room's gift list (LiveJsonParser.parseGiftList). A package gift lists the gifts it
 * holds as LinkGifts.
 */
public class Gift {
	private int giftId;
	private String name;
	private int type;
	private String image;
	private String imageUrl;
	private int effect;
	private int price;
	private String giftGroup;
	private int roomShowType;
	private String needFeature;
	private int star;
	private int status;
	private int cornerMark;
	/**
	 * Stays null until setGiftPackageList is called.
	 */
	private List<LinkGift> giftPackageList;

	/**
	 * One gift inside a package: its gift id and count.
	 */
	public class LinkGift {
		/**
		 * Public fields written directly, with no accessors.
		 */
		public int id;
		public int num;
	}

	/**
	 * LinkGift is an inner, non-static class, so each instance needs an enclosing Gift. This
	 * factory creates one bound to this gift for code that cannot write this.new LinkGift().
	 */
	public LinkGift createLinkGift() {
		return new LinkGift();
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getGiftGroup() {
		return giftGroup;
	}

	public void setGiftGroup(String giftGroup) {
		this.giftGroup = giftGroup;
	}

	public void setRoomShowType(int roomShowType) {
		this.roomShowType = roomShowType;
	}

	public void setNeedFeature(String needFeature) {
		this.needFeature = needFeature;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCornerMark(int cornerMark) {
		this.cornerMark = cornerMark;
	}

	public void setGiftPackageList(List<LinkGift> giftPackageList) {
		this.giftPackageList = giftPackageList;
	}
}
