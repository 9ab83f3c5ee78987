/*
 * Carries one boolean. Its annotated accessors make Jackson read and write it as the JSON property
 * Success, with a capital S.
 */
package com.daldator.rtvo.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReturnBodyUploadPicture {

    public boolean success;

    @JsonProperty("Success")
    public boolean isSuccess() {
        return success;
    }

    @JsonProperty("Success")
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
