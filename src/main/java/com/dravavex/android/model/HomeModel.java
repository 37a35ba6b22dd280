/*
 * Response type adding nothing beyond what ApiResponse defines.
 */
package com.dravavex.android.model;

import com.dravavex.android.model.base.ApiResponse;

public class HomeModel extends ApiResponse {
}
