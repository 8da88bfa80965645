/*
 * Exposes the single string that Searcher lowercases and matches input against.
 */
package com.valsavia.videntlibrary.search;

public interface SearchInterface {
    String getSearchValue();
}
