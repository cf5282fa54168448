/* Stand-in for Play Core's ReviewInfo: the token handed from a review request to the review flow. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
