/*
 * Immutable, serializable set of driver profile fields to save: name, age, emergency contact and
 * phone, bank name and card, and vehicle number, all held as strings. Construction throws if any
 * of the seven arguments is null. Because the fields are final, every field of a built object is
 * therefore non-null.
 */
package com.qx.runningdriver.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UserInfoSaveParam implements Serializable {
    public final String username;
    /**
     * Age is a String, so no numeric range or format is checked here.
     */
    public final String age;
    public final String emergency_contact;
    public final String emergency_contact_phone;
    public final String bank_name;
    /**
     * Stored exactly as given; no format or length check is applied to the card number, the phone
     * field or the vehicle number.
     */
    public final String bank_card;
    public final String vehicle_no;


    public final String getUsername() {
        return this.username;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getEmergency_contact() {
        return this.emergency_contact;
    }

    public final String getEmergency_contact_phone() {
        return this.emergency_contact_phone;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final String getBank_card() {
        return this.bank_card;
    }

    public final String getVehicle_no() {
        return this.vehicle_no;
    }


    /**
     * Arguments follow the field order. Each check names the argument it rejects, and the first
     * null argument stops construction before any field is assigned.
     */
    public UserInfoSaveParam(String username, String age, String emergency_contact, String emergency_contact_phone, String bank_name, String bank_card, String vehicle_no) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(age, "age");
        Intrinsics.checkParameterIsNotNull(emergency_contact, "emergency_contact");
        Intrinsics.checkParameterIsNotNull(emergency_contact_phone, "emergency_contact_phone");
        Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
        Intrinsics.checkParameterIsNotNull(bank_card, "bank_card");
        Intrinsics.checkParameterIsNotNull(vehicle_no, "vehicle_no");
        this.username = username;
        this.age = age;
        this.emergency_contact = emergency_contact;
        this.emergency_contact_phone = emergency_contact_phone;
        this.bank_name = bank_name;
        this.bank_card = bank_card;
        this.vehicle_no = vehicle_no;
    }
}
