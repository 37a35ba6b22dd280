/*
 * Serializable generic wrapper that holds one list of result items of type Model.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;
import java.util.List;

public class ApiResult<Model> implements Serializable {
    private List<Model> results;
}
