package ir.tapsell.sdk.bannerads;

/** Stand-in for the Tapsell ad SDK's banner sizes: only the one list_fav asks for. */
public enum TapsellBannerType {
	BANNER_320x50
}
