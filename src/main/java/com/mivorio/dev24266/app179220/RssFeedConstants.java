/*
 * Declares a public final class that has no members at all.
 */
package com.mivorio.dev24266.app179220;

public final class RssFeedConstants 
{
}
