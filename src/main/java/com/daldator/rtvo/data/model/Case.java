/*
 * Describes a vehicle case, identified by a UUID and carrying a plate number and a VIN.
 */
package com.daldator.rtvo.data.model;

public interface Case extends BaseEntity {
    String getPlateNumber();
    void setPlateNumber(String vehicleRegistration);

    String getVinNumber();
    void setVinNumber(String vinNumber);
}
