package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's TransitRouteResult (the app only asks for driving routes).
 */
public class TransitRouteResult extends SearchResult {
}
