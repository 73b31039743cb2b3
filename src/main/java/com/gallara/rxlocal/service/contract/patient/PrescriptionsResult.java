/*
 * Gson fills the list from the getPrescriptions answer; it stays null when the answer has none.
 */
package com.gallara.rxlocal.service.contract.patient;

import com.gallara.rxlocal.prescription.Prescription;
import com.gallara.rxlocal.service.contract.ServiceResult;

import java.util.ArrayList;

/**
 * A patient's prescriptions.
 */
public class PrescriptionsResult extends ServiceResult {
    public ArrayList<Prescription> prescriptions;
}
