/*
 * Declares an empty final class with no fields or methods.
 */
package com.welsato.imagesearch.proto;

public final class ApiSearch {
}
