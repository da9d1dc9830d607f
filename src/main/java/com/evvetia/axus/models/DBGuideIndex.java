/*
 * Plain holder pairing top, reference and own class ids with their names, plus level and sequence
 * numbers.
 */
package com.evvetia.axus.models;

public class DBGuideIndex {
    public String TopClassId;
    public String TopClassName;
    public String RefClassId;
    public String RefClassName;
    public String ClassId;
    public String ClassName;
    public int LevelNbr;
    public int SequenceNbr;
}
