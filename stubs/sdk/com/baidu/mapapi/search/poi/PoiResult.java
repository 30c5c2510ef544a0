package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiResult (nothing in the app starts a place search).
 */
public class PoiResult extends SearchResult {
	/**
	 * Always a new empty list in this stub, while Baidu's lists the places the search found.
	 */
	public List<PoiInfo> getAllPoi() {
		return new ArrayList<PoiInfo>();
	}
}
