package com.solterel.app.detectheart.Model;

/** A hearing test record from the server: record id, result and time, as a detection record. */
public class HearingTestModel extends HeartDetectModel {
}
