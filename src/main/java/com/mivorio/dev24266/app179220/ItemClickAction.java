/*
 * Three choices for handling a tap on a feed item.
 */
package com.mivorio.dev24266.app179220;

enum ItemClickAction {
    SHOW_RSS_CONTENT,
    OPEN_LINK_IN_APP,
    OPEN_LINK_IN_BROWSER,
}
