/*
 * Holds a fixed table of integer data with no methods: scalar int constants and int arrays, all
 * public, static and final. The scalar constants are compile-time constants, so the compiler
 * copies their values into every class that reads them. The arrays are built once, by the static
 * block, when the class is first initialized. Each non-empty array lists its values in strictly
 * ascending order, so values near 16.8 million always come before values near 2.13 billion. The
 * scalar constants range from 0 to 73, two arrays are empty, and several arrays repeat values
 * found in others.
 */
package resources;

/**
 * Marking the class abstract stops a direct new. Every member is static, so code reads the values
 * through the class name and an instance would carry nothing of its own. A subclass could still be
 * declared, because Java supplies a default constructor.
 */
public abstract class ResourceIds {

    /**
     * The plain 0 constants step up by one from A0 at 12 to Z0 at 37, and O0Lower through Z0Lower
     * run from 0 to 11. Together these names cover 0 through 37 with no gap. Because each is a
     * compile-time constant, a changed value reaches other classes only after they are recompiled.
     */
    public static final int indexA0 = 12;
    /**
     * A2 through J2 step from 7 to 16, then K2 jumps to 19 and L2 and M2 carry on to 21. No
     * constant in this run holds 17 or 18.
     */
    public static final int indexA2 = 7;
    /**
     * Shares the value 12 with indexA0, indexF2 and indexR5. The names are distinct but the
     * numbers need not be, so a search by value finds several constants.
     */
    public static final int indexA5 = 12;
    /**
     * With the lowercase 6 run (A6Lower 21 to Y6Lower 45) and Z6 at 46, A6 at 47 through O6 at 61
     * continue one ascending run. The run resumes at P6 with 64 and ends at Y6 with 73, the
     * largest constant here. As an array position, 73 is in bounds only for arrays of at least 74
     * entries. In the static block those are styleableE (127), styleableQ1Lower (124),
     * styleableT1Lower (123), styleableR1Lower (115), styleableY1 (76) and styleableE5 (74).
     */
    public static final int indexA6 = 47;
    public static final int indexB0 = 13;
    /**
     * Several short 1 runs restart at zero: B1 is 0 and C1 is 1, F1 stands alone at 0, and K1, L1
     * and M1 are 0, 1 and 2.
     */
    public static final int indexB1 = 0;
    public static final int indexB2 = 8;
    /**
     * B4 through K4 run from 0 to 9, one per letter. N4 through R4 run from 2 to 6, and V4 through
     * Z4 run from 0 to 4, so values 2, 3 and 4 each have three uppercase 4 names.
     */
    public static final int indexB4 = 0;
    public static final int indexB5 = 14;
    public static final int indexB6 = 48;
    public static final int indexC0 = 14;
    public static final int indexC1 = 1;
    public static final int indexC2 = 9;
    /**
     * The uppercase 3 names form short runs that each start again at zero: C3 and D3 (0, 1), F3
     * and G3 (0, 1), J3 to L3 (0 to 2), N3 to P3 (0 to 2) and S3 to W3 (0 to 4). A3 and B3, at 9
     * and 10, sit outside these runs.
     */
    public static final int indexC3 = 0;
    public static final int indexC4 = 1;
    public static final int indexC6 = 49;
    public static final int indexD0 = 15;
    public static final int indexD2 = 10;
    public static final int indexD3 = 1;
    public static final int indexD4 = 2;
    public static final int indexD5 = 0;
    public static final int indexD6 = 50;
    public static final int indexE0 = 16;
    public static final int indexE2 = 11;
    public static final int indexE4 = 3;
    public static final int indexE6 = 51;
    public static final int indexF0 = 17;
    public static final int indexF1 = 0;
    public static final int indexF2 = 12;
    public static final int indexF3 = 0;
    public static final int indexF4 = 4;
    /**
     * F5 through Z5 climb by one per letter from 0 to 20. D5 also holds 0 on its own, while A5 and
     * B5 sit apart at 12 and 14.
     */
    public static final int indexF5 = 0;
    public static final int indexF6 = 52;
    public static final int indexG0 = 18;
    public static final int indexG2 = 13;
    public static final int indexG3 = 1;
    public static final int indexG4 = 5;
    public static final int indexG5 = 1;
    public static final int indexG6 = 53;
    public static final int indexH0 = 19;
    public static final int indexH2 = 14;
    public static final int indexH4 = 6;
    public static final int indexH5 = 2;
    public static final int indexH6 = 54;
    public static final int indexI0 = 20;
    public static final int indexI2 = 15;
    public static final int indexI4 = 7;
    public static final int indexI5 = 3;
    public static final int indexI6 = 55;
    public static final int indexJ0 = 21;
    public static final int indexJ2 = 16;
    public static final int indexJ3 = 0;
    public static final int indexJ4 = 8;
    public static final int indexJ5 = 4;
    public static final int indexJ6 = 56;
    /**
     * The bare-letter constants K through Z run from 0 to 15, one per letter. LLower through
     * TLower repeat 0 to 8, and WLower through YLower repeat 0 to 2, so a number such as 2 is
     * reached by several names.
     */
    public static final int indexK = 0;
    public static final int indexK0 = 22;
    public static final int indexK1 = 0;
    public static final int indexK2 = 19;
    public static final int indexK3 = 1;
    public static final int indexK4 = 9;
    public static final int indexK5 = 5;
    public static final int indexK6 = 57;
    public static final int indexL = 1;
    public static final int indexL0 = 23;
    public static final int indexL1 = 1;
    public static final int indexL2 = 20;
    public static final int indexL3 = 2;
    public static final int indexL5 = 6;
    public static final int indexL6 = 58;
    public static final int indexM = 2;
    public static final int indexM0 = 24;
    public static final int indexM1 = 2;
    public static final int indexM2 = 21;
    public static final int indexM5 = 7;
    public static final int indexM6 = 59;
    public static final int indexN = 3;
    public static final int indexN0 = 25;
    public static final int indexN3 = 0;
    public static final int indexN4 = 2;
    public static final int indexN5 = 8;
    public static final int indexN6 = 60;
    public static final int indexO = 4;
    public static final int indexO0 = 26;
    /**
     * O2 through R2 run from 0 to 3, and T2 through X2 run from 1 to 5. Y2 then skips to 7 and Z2
     * is 8, and no uppercase 2 constant holds 6.
     */
    public static final int indexO2 = 0;
    public static final int indexO3 = 1;
    public static final int indexO4 = 3;
    public static final int indexO5 = 9;
    public static final int indexO6 = 61;
    public static final int indexP = 5;
    public static final int indexP0 = 27;
    public static final int indexP2 = 1;
    public static final int indexP3 = 2;
    public static final int indexP4 = 4;
    public static final int indexP5 = 10;
    public static final int indexP6 = 64;
    public static final int indexQ = 6;
    public static final int indexQ0 = 28;
    public static final int indexQ2 = 2;
    public static final int indexQ4 = 5;
    public static final int indexQ5 = 11;
    public static final int indexQ6 = 65;
    public static final int indexR = 7;
    public static final int indexR0 = 29;
    public static final int indexR2 = 3;
    public static final int indexR4 = 6;
    public static final int indexR5 = 12;
    public static final int indexR6 = 66;
    public static final int indexS = 8;
    public static final int indexS0 = 30;
    public static final int indexS3 = 0;
    public static final int indexS5 = 13;
    public static final int indexS6 = 67;
    public static final int indexT = 9;
    public static final int indexT0 = 31;
    public static final int indexT2 = 1;
    public static final int indexT3 = 1;
    public static final int indexT5 = 14;
    public static final int indexT6 = 68;
    public static final int indexU = 10;
    public static final int indexU0 = 32;
    public static final int indexU2 = 2;
    public static final int indexU3 = 2;
    public static final int indexU5 = 15;
    public static final int indexU6 = 69;
    public static final int indexV = 11;
    public static final int indexV0 = 33;
    public static final int indexV2 = 3;
    public static final int indexV3 = 3;
    public static final int indexV4 = 0;
    public static final int indexV5 = 16;
    public static final int indexV6 = 70;
    public static final int indexW = 12;
    public static final int indexW0 = 34;
    public static final int indexW2 = 4;
    public static final int indexW3 = 4;
    public static final int indexW4 = 1;
    public static final int indexW5 = 17;
    public static final int indexW6 = 71;
    public static final int indexX = 13;
    public static final int indexX0 = 35;
    public static final int indexX2 = 5;
    public static final int indexX4 = 2;
    public static final int indexX5 = 18;
    public static final int indexX6 = 72;
    public static final int indexY = 14;
    public static final int indexY0 = 36;
    public static final int indexY2 = 7;
    public static final int indexY4 = 3;
    public static final int indexY5 = 19;
    public static final int indexY6 = 73;
    public static final int indexZ = 15;
    public static final int indexZ0 = 37;
    public static final int indexZ2 = 8;
    public static final int indexZ4 = 4;
    public static final int indexZ5 = 20;
    /**
     * A0Lower through F0Lower run from 16 to 21, then G0Lower jumps to 23, so 22 is skipped among
     * these names. These values overlap numbers that uppercase constants also use, such as 16 for
     * indexE0.
     */
    public static final int indexA0Lower = 16;
    /**
     * A1, B1Lower and C1Lower hold 39, 40 and 41. Every other name ending in 1 holds a value
     * between 0 and 2.
     */
    public static final int indexA1 = 39;
    public static final int indexA3 = 9;
    /**
     * A5Lower, B5Lower, C5, D5Lower and E5 count from 5 to 9, mixing lowercase and plain names in
     * one run. P5Lower through Z5Lower restart at 0 and reach 10.
     */
    public static final int indexA5Lower = 5;
    public static final int indexA6Lower = 21;
    /**
     * A7, B7 and C7 are the only constants ending in 7, and they run from 0 to 2.
     */
    public static final int indexA7 = 0;
    public static final int indexB0Lower = 17;
    public static final int indexB1Lower = 40;
    public static final int indexB3 = 10;
    public static final int indexB5Lower = 6;
    public static final int indexB6Lower = 22;
    public static final int indexB7 = 1;
    public static final int indexC0Lower = 18;
    public static final int indexC1Lower = 41;
    public static final int indexC5 = 7;
    public static final int indexC6Lower = 23;
    public static final int indexC7 = 2;
    public static final int indexD0Lower = 19;
    /**
     * D3Lower through M3, mixing lowercase and plain names, count from 0 to 9. P3Lower through Y3
     * restart at 0 and reach 10, with 5 absent because T3Lower is 4 and U3Lower jumps to 6.
     */
    public static final int indexD3Lower = 0;
    public static final int indexD5Lower = 8;
    public static final int indexD6Lower = 24;
    public static final int indexE0Lower = 20;
    /**
     * E2Lower through I2Lower run from 0 to 4. L2Lower through R2Lower, with N2 in place of an
     * N2Lower, run from 0 to 6, and T2Lower through Z2Lower run from 0 to 6 again.
     */
    public static final int indexE2Lower = 0;
    public static final int indexE3 = 1;
    public static final int indexE5 = 9;
    public static final int indexE6Lower = 25;
    public static final int indexF0Lower = 21;
    public static final int indexF2Lower = 1;
    public static final int indexF3Lower = 2;
    public static final int indexF6Lower = 26;
    public static final int indexG0Lower = 23;
    /**
     * G1 and H1 are 0 and 1, and J1, K1Lower and L1Lower are 0, 1 and 2, again restarting at zero
     * for each short group.
     */
    public static final int indexG1 = 0;
    public static final int indexG2Lower = 2;
    public static final int indexG3Lower = 3;
    public static final int indexG6Lower = 27;
    public static final int indexH1 = 1;
    public static final int indexH2Lower = 3;
    public static final int indexH3 = 4;
    public static final int indexH6Lower = 28;
    public static final int indexI2Lower = 4;
    public static final int indexI3 = 5;
    public static final int indexI6Lower = 29;
    public static final int indexJ1 = 0;
    public static final int indexJ3Lower = 6;
    public static final int indexJ6Lower = 30;
    public static final int indexK1Lower = 1;
    public static final int indexK3Lower = 7;
    public static final int indexK6Lower = 31;
    public static final int indexLLower = 0;
    public static final int indexL0Lower = 0;
    public static final int indexL1Lower = 2;
    public static final int indexL2Lower = 0;
    public static final int indexL3Lower = 8;
    public static final int indexL6Lower = 32;
    public static final int indexMLower = 1;
    public static final int indexM2Lower = 1;
    public static final int indexM3 = 9;
    public static final int indexM6Lower = 33;
    public static final int indexNLower = 2;
    public static final int indexN2 = 2;
    public static final int indexN6Lower = 34;
    public static final int indexOLower = 3;
    public static final int indexO0Lower = 0;
    public static final int indexO2Lower = 3;
    public static final int indexO6Lower = 35;
    public static final int indexPLower = 4;
    public static final int indexP0Lower = 1;
    public static final int indexP2Lower = 4;
    public static final int indexP3Lower = 0;
    public static final int indexP5Lower = 0;
    public static final int indexP6Lower = 36;
    public static final int indexQLower = 5;
    public static final int indexQ0Lower = 2;
    public static final int indexQ2Lower = 5;
    public static final int indexQ3 = 1;
    /**
     * Q4Lower, U4 and X4Lower each hold 0 and belong to neither the B4 to K4 run nor the V4 to Z4
     * run.
     */
    public static final int indexQ4Lower = 0;
    public static final int indexQ5Lower = 1;
    public static final int indexQ6Lower = 37;
    public static final int indexRLower = 6;
    public static final int indexR0Lower = 3;
    public static final int indexR2Lower = 6;
    public static final int indexR3 = 2;
    public static final int indexR5Lower = 2;
    public static final int indexR6Lower = 38;
    public static final int indexSLower = 7;
    public static final int indexS0Lower = 4;
    public static final int indexS3Lower = 3;
    public static final int indexS5Lower = 3;
    public static final int indexS6Lower = 39;
    public static final int indexTLower = 8;
    public static final int indexT0Lower = 5;
    public static final int indexT2Lower = 0;
    public static final int indexT3Lower = 4;
    public static final int indexT5Lower = 4;
    public static final int indexT6Lower = 40;
    public static final int indexU0Lower = 6;
    public static final int indexU2Lower = 1;
    public static final int indexU3Lower = 6;
    public static final int indexU4 = 0;
    public static final int indexU5Lower = 5;
    public static final int indexU6Lower = 41;
    public static final int indexV0Lower = 7;
    public static final int indexV2Lower = 2;
    public static final int indexV3Lower = 7;
    public static final int indexV5Lower = 6;
    public static final int indexV6Lower = 42;
    public static final int indexWLower = 0;
    public static final int indexW0Lower = 8;
    public static final int indexW2Lower = 3;
    public static final int indexW3Lower = 8;
    public static final int indexW5Lower = 7;
    public static final int indexW6Lower = 43;
    public static final int indexXLower = 1;
    public static final int indexX0Lower = 9;
    public static final int indexX2Lower = 4;
    public static final int indexX3 = 9;
    public static final int indexX4Lower = 0;
    public static final int indexX5Lower = 8;
    public static final int indexX6Lower = 44;
    public static final int indexYLower = 2;
    public static final int indexY0Lower = 10;
    public static final int indexY2Lower = 5;
    public static final int indexY3 = 10;
    public static final int indexY5Lower = 9;
    public static final int indexY6Lower = 45;
    public static final int indexZ0Lower = 11;
    public static final int indexZ2Lower = 6;
    public static final int indexZ5Lower = 10;
    public static final int indexZ6 = 46;


    /**
     * Each array field is a blank static final, assigned exactly once in the static block below.
     * Java requires it to be definitely assigned there, so deleting an assignment stops
     * compilation.
     */
    public static final int[] styleableALower;

    /**
     * final fixes only the reference. The elements of this or any array here can still be
     * overwritten, and because each array is one shared instance, such a write is seen by every
     * reader.
     */
    public static final int[] styleableBLower;

    public static final int[] styleableCLower;

    public static final int[] styleableDLower;

    public static final int[] styleableELower;

    public static final int[] styleableFLower;

    public static final int[] styleableGLower;

    public static final int[] styleableHLower;

    public static final int[] styleableILower;

    public static final int[] styleableJLower;

    public static final int[] styleableK;

    public static final int[] styleableU;

    public static final int[] styleableV;

    public static final int[] styleableZ;

    public static final int[] styleableA;

    public static final int[] styleableB;

    public static final int[] styleableC;

    public static final int[] styleableD;

    public static final int[] styleableE;

    public static final int[] styleableF;

    public static final int[] styleableG;

    public static final int[] styleableH;

    public static final int[] styleableI;

    public static final int[] styleableJ;

    public static final int[] styleableH0;

    public static final int[] styleableI0;

    public static final int[] styleableJ0;

    public static final int[] styleableK0;

    public static final int[] styleableM0;

    public static final int[] styleableN0;

    /**
     * The Lower suffix only tells names apart: styleableD1Lower and styleableD1 are separate
     * arrays of 7 and 17 entries with no value in common.
     */
    public static final int[] styleableD1Lower;

    public static final int[] styleableE1Lower;

    public static final int[] styleableF1;

    public static final int[] styleableI1Lower;

    public static final int[] styleableM1;

    public static final int[] styleableN1Lower;

    public static final int[] styleableO1Lower;

    public static final int[] styleableP1Lower;

    public static final int[] styleableQ1Lower;

    public static final int[] styleableR1Lower;

    public static final int[] styleableS1Lower;

    public static final int[] styleableT1Lower;

    public static final int[] styleableU1Lower;

    public static final int[] styleableV1Lower;

    public static final int[] styleableW1Lower;

    public static final int[] styleableX1Lower;

    public static final int[] styleableY1Lower;

    public static final int[] styleableZ1Lower;

    public static final int[] styleableA1;

    public static final int[] styleableD1;

    public static final int[] styleableE1;

    public static final int[] styleableG1;

    public static final int[] styleableH1;

    public static final int[] styleableI1;

    public static final int[] styleableJ1;

    public static final int[] styleableN1;

    public static final int[] styleableO1;

    public static final int[] styleableP1;

    public static final int[] styleableQ1;

    public static final int[] styleableR1;

    public static final int[] styleableS1;

    public static final int[] styleableT1;

    public static final int[] styleableU1;

    public static final int[] styleableV1;

    public static final int[] styleableW1;

    public static final int[] styleableX1;

    public static final int[] styleableY1;

    public static final int[] styleableZ1;

    public static final int[] styleableA2;

    public static final int[] styleableB2;

    public static final int[] styleableC2;

    public static final int[] styleableD2;

    public static final int[] styleableJ2;

    public static final int[] styleableK2;

    public static final int[] styleableS2Lower;

    public static final int[] styleableN2;

    public static final int[] styleableS2;

    public static final int[] styleableC3;

    public static final int[] styleableN3;

    public static final int[] styleableO3;

    public static final int[] styleableZ3Lower;

    public static final int[] styleableA3;

    public static final int[] styleableB3;

    public static final int[] styleableE3;

    public static final int[] styleableH3;

    public static final int[] styleableI3;

    public static final int[] styleableM3;

    public static final int[] styleableQ3;

    public static final int[] styleableR3;

    public static final int[] styleableX3;

    public static final int[] styleableY3;

    public static final int[] styleableZ3;

    public static final int[] styleableA4Lower;

    public static final int[] styleableB4;

    public static final int[] styleableC4;

    public static final int[] styleableD4;

    public static final int[] styleableE4;

    public static final int[] styleableF4;

    public static final int[] styleableG4;

    public static final int[] styleableH4;

    public static final int[] styleableI4;

    public static final int[] styleableJ4;

    public static final int[] styleableK4;

    public static final int[] styleableL4Lower;

    public static final int[] styleableM4Lower;

    public static final int[] styleableN4;

    public static final int[] styleableO4;

    public static final int[] styleableP4;

    public static final int[] styleableR4;

    public static final int[] styleableS4Lower;

    public static final int[] styleableT4Lower;

    public static final int[] styleableV4;

    public static final int[] styleableW4;

    public static final int[] styleableY4;

    public static final int[] styleableZ4;

    public static final int[] styleableA4;

    public static final int[] styleableL4;

    public static final int[] styleableM4;

    public static final int[] styleableS4;

    public static final int[] styleableT4;

    public static final int[] styleableU4;

    public static final int[] styleableF5;

    public static final int[] styleableG5;

    public static final int[] styleableH5;

    public static final int[] styleableI5;

    public static final int[] styleableJ5;

    public static final int[] styleableK5;

    public static final int[] styleableL5;

    public static final int[] styleableM5;

    public static final int[] styleableN5;

    public static final int[] styleableO5;

    public static final int[] styleableC5;

    public static final int[] styleableE5;

    public static final int[] styleableZ6;

    public static final int[] styleableD7;

    public static final int[] styleableE7;

    public static final int[] styleableF7;

    public static final int[] styleableG7;

    public static final int[] styleableH7;

    public static final int[] styleableI7;

    public static final int[] styleableJ7;

    public static final int[] styleableK7;

    public static final int[] styleableL7;


    static {

        // The JVM runs this block once, under the class-initialization lock, assigning the arrays
        // in textual order. Reading a scalar constant does not trigger it, since those values are
        // inlined, but the first read of any array field does. This first array has 29 entries, so
        // valid positions are 0 to 28.
        styleableALower = new int[]{
                2130968654,
                2130968661,
                2130968662,
                2130968902,
                2130968903,
                2130968904,
                2130968905,
                2130968906,
                2130968907,
                2130968948,
                2130968975,
                2130968976,
                2130969010,
                2130969149,
                2130969157,
                2130969163,
                2130969164,
                2130969168,
                2130969188,
                2130969213,
                2130969339,
                2130969488,
                2130969543,
                2130969563,
                2130969564,
                2130969698,
                2130969702,
                2130969845,
                2130969859
        };

        // One entry, so only position 0 exists. Its value, 16842931, also opens styleableV1Lower,
        // styleableA2 and styleableJ4.
        styleableBLower = new int[]{
                16842931
        };

        // One entry. Its value also appears in styleableJ0, styleableQ1Lower, styleableR1Lower,
        // styleableT1Lower, styleableE5 and styleableE7, and those copies are independent of this
        // array.
        styleableCLower = new int[]{
                16843071
        };

        // Empty, with length 0, so any index, even 0, throws ArrayIndexOutOfBoundsException, and a
        // loop over it runs zero times.
        styleableDLower = new int[]{
        };

        // Six entries, positions 0 to 5. Its first two values are also the first two of
        // styleableALower, and its last value, 2130969859, is that array's last too.
        styleableELower = new int[]{
                2130968654,
                2130968661,
                2130968817,
                2130969149,
                2130969702,
                2130969859
        };

        // Two entries at positions 0 and 1. They differ by 154, showing that values within an
        // array need not be consecutive.
        styleableFLower = new int[]{
                2130969041,
                2130969195
        };

        // Eight entries, positions 0 to 7: one value near 16.8 million followed by seven near 2.13
        // billion.
        styleableGLower = new int[]{
                16842994,
                2130968729,
                2130968732,
                2130969328,
                2130969329,
                2130969484,
                2130969635,
                2130969643
        };

        // Six entries, all in the smaller range. The same six values in the same order form
        // styleableH5, but the two are separate arrays, so writing into one leaves the other
        // unchanged.
        styleableHLower = new int[]{
                16843036,
                16843156,
                16843157,
                16843158,
                16843532,
                16843533
        };

        // Two entries. Its second value is the only entry of styleableI5 and the first of
        // styleableJLower.
        styleableILower = new int[]{
                16842960,
                16843161
        };

        // Four entries, positions 0 to 3, all in the smaller range.
        styleableJLower = new int[]{
                16843161,
                16843849,
                16843850,
                16843851
        };

        // Nine entries, positions 0 to 8: three small values, then six large ones. Positions 5 to
        // 7 hold the consecutive block 2130969317 to 2130969319.
        styleableK = new int[]{
                16842964,
                16843919,
                16844096,
                2130969010,
                2130969042,
                2130969317,
                2130969318,
                2130969319,
                2130969688
        };

        // Four entries. Positions 0 and 1 hold consecutive values, and so do positions 2 and 3.
        styleableU = new int[]{
                2130969679,
                2130969680,
                2130969684,
                2130969685
        };

        // Three consecutive values, 2130969313 to 2130969315, at positions 0 to 2, so position i
        // holds 2130969313 plus i.
        styleableV = new int[]{
                2130969313,
                2130969314,
                2130969315
        };

        // The second empty array: no index is valid, and iterating it does nothing.
        styleableZ = new int[]{
        };

        // Four entries: one small value, then three large ones, the last two differing by one.
        styleableA = new int[]{
                16843033,
                2130969667,
                2130969842,
                2130969843
        };

        // Four entries: one small value, then the three consecutive values 2130969836 to
        // 2130969838.
        styleableB = new int[]{
                16843074,
                2130969836,
                2130969837,
                2130969838
        };

        // Seven entries, all in the smaller range. Positions 1 to 4 hold the consecutive run
        // 16843117 to 16843120, and positions 5 and 6 are also consecutive.
        styleableC = new int[]{
                16842804,
                16843117,
                16843118,
                16843119,
                16843120,
                16843666,
                16843667
        };

        // 22 entries, positions 0 to 21. Its first value, 16842804, also opens styleableC,
        // styleableN0, styleableM3, styleableY4, styleableZ4, styleableE7 and styleableZ6. The run
        // at positions 6 to 13 skips 2130968992, which styleableX1Lower holds instead.
        styleableD = new int[]{
                16842804,
                2130968647,
                2130968648,
                2130968649,
                2130968650,
                2130968651,
                2130968988,
                2130968989,
                2130968990,
                2130968991,
                2130968993,
                2130968994,
                2130968995,
                2130968996,
                2130969014,
                2130969078,
                2130969114,
                2130969124,
                2130969242,
                2130969321,
                2130969751,
                2130969806
        };

        // The longest array, with 127 entries and positions 0 to 126: two small values, then 125
        // large ones. Inserting or removing a value shifts every later position by one, so any
        // constant used as a position into it would then pick a different value.
        styleableE = new int[]{
                16842839,
                16842926,
                2130968578,
                2130968579,
                2130968580,
                2130968581,
                2130968582,
                2130968583,
                2130968584,
                2130968585,
                2130968586,
                2130968587,
                2130968588,
                2130968589,
                2130968590,
                2130968592,
                2130968593,
                2130968594,
                2130968595,
                2130968596,
                2130968597,
                2130968598,
                2130968599,
                2130968600,
                2130968601,
                2130968602,
                2130968603,
                2130968604,
                2130968605,
                2130968606,
                2130968607,
                2130968608,
                2130968609,
                2130968610,
                2130968616,
                2130968620,
                2130968621,
                2130968622,
                2130968623,
                2130968645,
                2130968702,
                2130968721,
                2130968722,
                2130968723,
                2130968724,
                2130968725,
                2130968734,
                2130968735,
                2130968763,
                2130968774,
                2130968830,
                2130968831,
                2130968832,
                2130968834,
                2130968835,
                2130968836,
                2130968837,
                2130968862,
                2130968864,
                2130968886,
                2130968917,
                2130968966,
                2130968971,
                2130968972,
                2130968978,
                2130968983,
                2130969001,
                2130969002,
                2130969006,
                2130969007,
                2130969009,
                2130969163,
                2130969182,
                2130969324,
                2130969325,
                2130969326,
                2130969327,
                2130969330,
                2130969331,
                2130969332,
                2130969333,
                2130969334,
                2130969335,
                2130969336,
                2130969337,
                2130969338,
                2130969518,
                2130969519,
                2130969520,
                2130969542,
                2130969544,
                2130969571,
                2130969573,
                2130969574,
                2130969575,
                2130969600,
                2130969605,
                2130969607,
                2130969608,
                2130969654,
                2130969655,
                2130969714,
                2130969774,
                2130969776,
                2130969777,
                2130969778,
                2130969780,
                2130969781,
                2130969782,
                2130969783,
                2130969794,
                2130969795,
                2130969862,
                2130969863,
                2130969865,
                2130969866,
                2130969906,
                2130969921,
                2130969922,
                2130969923,
                2130969924,
                2130969925,
                2130969926,
                2130969927,
                2130969928,
                2130969929,
                2130969930
        };

        // 27 entries, positions 0 to 26. Positions 2 to 6 and 7 to 17 are consecutive runs,
        // separated only by the absent 2130968670.
        styleableF = new int[]{
                2130968643,
                2130968655,
                2130968665,
                2130968666,
                2130968667,
                2130968668,
                2130968669,
                2130968671,
                2130968672,
                2130968673,
                2130968674,
                2130968675,
                2130968676,
                2130968677,
                2130968678,
                2130968679,
                2130968680,
                2130968681,
                2130969165,
                2130969166,
                2130969241,
                2130969397,
                2130969401,
                2130969495,
                2130969497,
                2130969904,
                2130969905
        };

        // Ten entries, positions 0 to 9: one small value, then nine large.
        styleableG = new int[]{
                16843065,
                2130969154,
                2130969189,
                2130969194,
                2130969428,
                2130969626,
                2130969628,
                2130969874,
                2130969877,
                2130969884
        };

        // 17 entries, all large. Positions 3 to 9 hold the seven consecutive values 2130969062 to
        // 2130969068.
        styleableH = new int[]{
                2130968618,
                2130968663,
                2130969010,
                2130969062,
                2130969063,
                2130969064,
                2130969065,
                2130969066,
                2130969067,
                2130969068,
                2130969158,
                2130969423,
                2130969487,
                2130969510,
                2130969512,
                2130969513,
                2130969585
        };

        // Five entries. Its last two, 2130969612 and 2130969620, are exactly the pair that makes
        // up styleableE3, and the pair recurs in many longer arrays.
        styleableI = new int[]{
                16843072,
                2130968892,
                2130969207,
                2130969612,
                2130969620
        };

        // 24 entries, positions 0 to 23: three small values, then 21 large. Positions 17 to 19
        // hold 2130969510, 2130969512 and 2130969513, the same trio found in styleableH and
        // styleableS1.
        styleableJ = new int[]{
                16843039,
                16843040,
                16843840,
                2130968663,
                2130968688,
                2130968689,
                2130968690,
                2130968691,
                2130968692,
                2130968694,
                2130968695,
                2130968696,
                2130968697,
                2130969132,
                2130969344,
                2130969345,
                2130969346,
                2130969510,
                2130969512,
                2130969513,
                2130969517,
                2130969612,
                2130969620,
                2130969625
        };

        // One entry, so any position of 1 or more is out of bounds.
        styleableH0 = new int[]{
                2130968627
        };

        // Two entries, positions 0 and 1, both in the larger range.
        styleableI0 = new int[]{
                2130969570,
                2130969623
        };

        // 13 entries, positions 0 to 12. Its tail of 2130968908, 909, 911, 912 and 914 is a subset
        // of the unbroken run 2130968908 to 2130968914 in styleableL4.
        styleableJ0 = new int[]{
                16843071,
                16843072,
                2130968738,
                2130968739,
                2130968740,
                2130968742,
                2130968743,
                2130968744,
                2130968908,
                2130968909,
                2130968911,
                2130968912,
                2130968914
        };

        // Eleven consecutive values with no gap, so position i holds 2130968746 plus i; for
        // example, position 10 holds 2130968756.
        styleableK0 = new int[]{
                2130968746,
                2130968747,
                2130968748,
                2130968749,
                2130968750,
                2130968751,
                2130968752,
                2130968753,
                2130968754,
                2130968755,
                2130968756
        };

        // Four entries: one small value, then three consecutive large ones.
        styleableM0 = new int[]{
                16843016,
                2130968760,
                2130968761,
                2130968762
        };

        // 42 entries, positions 0 to 41: seven small values, then 35 large. The value 2130969028
        // sits at position 32, after 25 large values starting at position 7.
        styleableN0 = new int[]{
                16842804,
                16842901,
                16842904,
                16842923,
                16843039,
                16843087,
                16843237,
                2130968766,
                2130968767,
                2130968771,
                2130968772,
                2130968775,
                2130968776,
                2130968777,
                2130968779,
                2130968780,
                2130968781,
                2130968782,
                2130968783,
                2130968784,
                2130968785,
                2130968790,
                2130968791,
                2130968792,
                2130968794,
                2130968810,
                2130968811,
                2130968812,
                2130968813,
                2130968814,
                2130968815,
                2130968816,
                2130969028,
                2130969155,
                2130969169,
                2130969174,
                2130969587,
                2130969612,
                2130969620,
                2130969631,
                2130969796,
                2130969811
        };

        // Seven entries. Its last two, 2130969609 and 2130969646, also end styleableN2, which
        // lacks the 2130969644 found between them here.
        styleableD1Lower = new int[]{
                2130968765,
                2130968786,
                2130968787,
                2130968788,
                2130969609,
                2130969644,
                2130969646
        };

        // Three entries, positions 0 to 2. The last two are consecutive.
        styleableE1Lower = new int[]{
                2130969190,
                2130969192,
                2130969193
        };

        // Two entries, three apart, so the values between them are not in this array.
        styleableF1 = new int[]{
                2130968806,
                2130968809
        };

        // Three entries. Its middle value, 2130969375, is the only entry of styleableP4.
        styleableI1Lower = new int[]{
                2130968807,
                2130969375,
                2130969610
        };

        // 24 entries, positions 0 to 23, all large. Positions 4 to 11 hold the eight consecutive
        // values 2130969044 to 2130969051.
        styleableM1 = new int[]{
                2130968821,
                2130968822,
                2130968823,
                2130968915,
                2130969044,
                2130969045,
                2130969046,
                2130969047,
                2130969048,
                2130969049,
                2130969050,
                2130969051,
                2130969061,
                2130969126,
                2130969400,
                2130969594,
                2130969596,
                2130969689,
                2130969845,
                2130969847,
                2130969848,
                2130969855,
                2130969858,
                2130969861
        };

        // Two consecutive values at positions 0 and 1.
        styleableN1Lower = new int[]{
                2130969251,
                2130969252
        };

        // Five entries: three small, then two large. Its first value is also the first of
        // styleableQ1 and one of the three small values in styleableG4.
        styleableO1Lower = new int[]{
                16843173,
                16843551,
                16844359,
                2130968628,
                2130969237
        };

        // Four entries. Its first three values also occur in styleableO3, at positions 0, 1 and 5,
        // while its last does not.
        styleableP1Lower = new int[]{
                16843015,
                2130968726,
                2130968736,
                2130968737
        };

        // 124 entries, positions 0 to 123: 27 small values, then 97 large. Much of it reappears in
        // styleableR1Lower, styleableT1Lower and styleableY1, but each is its own list, so equal
        // values can sit at different positions.
        styleableQ1Lower = new int[]{
                16842948,
                16842960,
                16842972,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843039,
                16843040,
                16843071,
                16843072,
                16843551,
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843701,
                16843702,
                16843770,
                16843840,
                2130968632,
                2130968635,
                2130968683,
                2130968684,
                2130968685,
                2130968758,
                2130968897,
                2130968898,
                2130968987,
                2130969094,
                2130969095,
                2130969096,
                2130969097,
                2130969098,
                2130969099,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969145,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969296,
                2130969297,
                2130969298,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969306,
                2130969307,
                2130969308,
                2130969311,
                2130969316,
                2130969478,
                2130969479,
                2130969526,
                2130969534,
                2130969540,
                2130969565,
                2130969566,
                2130969567,
                2130969887,
                2130969889,
                2130969891,
                2130969911
        };

        // 115 entries, positions 0 to 114: 25 small values, then 90 large. It ends with
        // 2130969311, 2130969312 and 2130969316; styleableQ1Lower, styleableT1Lower and
        // styleableY1 lack 2130969312.
        styleableR1Lower = new int[]{
                16842948,
                16842965,
                16842966,
                16842967,
                16842968,
                16842969,
                16842972,
                16842996,
                16842997,
                16842998,
                16842999,
                16843000,
                16843001,
                16843002,
                16843039,
                16843040,
                16843071,
                16843072,
                16843699,
                16843700,
                16843701,
                16843702,
                16843840,
                16844091,
                16844092,
                2130968683,
                2130968684,
                2130968685,
                2130968758,
                2130968798,
                2130968799,
                2130968800,
                2130968801,
                2130968802,
                2130968894,
                2130968897,
                2130968898,
                2130969094,
                2130969095,
                2130969096,
                2130969097,
                2130969098,
                2130969099,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969145,
                2130969245,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969296,
                2130969297,
                2130969298,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969306,
                2130969307,
                2130969308,
                2130969311,
                2130969312,
                2130969316
        };

        // Two entries, positions 0 and 1.
        styleableS1Lower = new int[]{
                2130968900,
                2130969539
        };

        // 123 entries, positions 0 to 122: 29 small values, then 94 large. Compared with
        // styleableQ1Lower, it adds 16843189 and 16843190 and lacks 2130969271 and 2130969294,
        // among other differences, so the two arrays cannot share positions.
        styleableT1Lower = new int[]{
                16842948,
                16842960,
                16842972,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843039,
                16843040,
                16843071,
                16843072,
                16843189,
                16843190,
                16843551,
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843701,
                16843702,
                16843770,
                16843840,
                2130968632,
                2130968635,
                2130968683,
                2130968684,
                2130968685,
                2130968758,
                2130968893,
                2130968897,
                2130968898,
                2130968965,
                2130968987,
                2130969094,
                2130969095,
                2130969096,
                2130969097,
                2130969098,
                2130969099,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969145,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969295,
                2130969296,
                2130969297,
                2130969298,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969306,
                2130969307,
                2130969308,
                2130969311,
                2130969316,
                2130969478,
                2130969479,
                2130969526,
                2130969534,
                2130969540,
                2130969567,
                2130969677,
                2130969889,
                2130969891
        };

        // Two entries, positions 0 and 1.
        styleableU1Lower = new int[]{
                2130969236,
                2130969687
        };

        // Seven entries: one small value, then 2130969248 to 2130969250 at positions 1 to 3, then
        // three more large values.
        styleableV1Lower = new int[]{
                16842931,
                2130969248,
                2130969249,
                2130969250,
                2130969299,
                2130969309,
                2130969310
        };

        // Eleven entries. Positions 1 to 6 run from 2130968942 to 2130968947, and the run resumes
        // at 2130968949 after skipping 2130968948, which styleableALower holds.
        styleableW1Lower = new int[]{
                2130968642,
                2130968942,
                2130968943,
                2130968944,
                2130968945,
                2130968946,
                2130968947,
                2130968949,
                2130968950,
                2130968951,
                2130969425
        };

        // Eight entries, positions 0 to 7. The first two are consecutive.
        styleableX1Lower = new int[]{
                2130968640,
                2130968641,
                2130968682,
                2130968829,
                2130968992,
                2130969131,
                2130969653,
                2130969817
        };

        // One entry, 2130969010. That value also appears in at least ten other arrays here,
        // including styleableALower, styleableK, styleableH and styleableD1.
        styleableY1Lower = new int[]{
                2130969010
        };

        // Seven entries. Its second value is the only entry of styleableY1Lower.
        styleableZ1Lower = new int[]{
                2130968820,
                2130969010,
                2130969052,
                2130969053,
                2130969155,
                2130969631,
                2130969636
        };

        // Two consecutive values. Its first is the only entry of styleableE1, so that array
        // matches a one-element prefix of this one.
        styleableA1 = new int[]{
                2130968686,
                2130968687
        };

        // 17 entries: one small value, then 16 large. The pair 2130969612 and 2130969620 sits at
        // positions 13 and 14.
        styleableD1 = new int[]{
                16842766,
                2130968663,
                2130968664,
                2130968701,
                2130969010,
                2130969028,
                2130969069,
                2130969070,
                2130969155,
                2130969167,
                2130969399,
                2130969561,
                2130969587,
                2130969612,
                2130969620,
                2130969631,
                2130969899
        };

        // One entry, equal to position 0 of styleableA1. The two are still separate arrays.
        styleableE1 = new int[]{
                2130968686
        };

        // Two entries, positions 0 and 1.
        styleableG1 = new int[]{
                2130969224,
                2130969322
        };

        // Eight consecutive values, so position i holds 2130969115 plus i; position 7 holds
        // 2130969122.
        styleableH1 = new int[]{
                2130969115,
                2130969116,
                2130969117,
                2130969118,
                2130969119,
                2130969120,
                2130969121,
                2130969122
        };

        // Ten entries: five small values, then five large. Of the large values, 2130969123 to
        // 2130969125 are consecutive at positions 6 to 8.
        styleableI1 = new int[]{
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969113,
                2130969123,
                2130969124,
                2130969125,
                2130969896
        };

        // Three entries: two small values, then one large.
        styleableJ1 = new int[]{
                16843017,
                16843264,
                2130969128
        };

        // Three entries. Removing its middle value, 16842960, leaves exactly the contents of
        // styleableO1.
        styleableN1 = new int[]{
                16842755,
                16842960,
                16842961
        };

        // Two entries: the first and last values of styleableN1.
        styleableO1 = new int[]{
                16842755,
                16842961
        };

        // Twelve entries, all small. The last four, 16844048 to 16844051, are consecutive.
        styleableP1 = new int[]{
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };

        // Two entries. Its first equals the first entry of styleableO1Lower.
        styleableQ1 = new int[]{
                16843173,
                16844052
        };

        // 14 entries, all large. Positions 5 to 8 hold the consecutive values 2130969183 to
        // 2130969186.
        styleableR1 = new int[]{
                2130968630,
                2130968698,
                2130968720,
                2130968916,
                2130968937,
                2130969183,
                2130969184,
                2130969185,
                2130969186,
                2130969508,
                2130969589,
                2130969590,
                2130969591,
                2130969913
        };

        // Eight entries, positions 0 to 7. The first three are the consecutive values 2130969344
        // to 2130969346, also found in styleableJ.
        styleableS1 = new int[]{
                2130969344,
                2130969345,
                2130969346,
                2130969510,
                2130969512,
                2130969513,
                2130969515,
                2130969517
        };

        // 19 entries: twelve small values, then seven large. The first ten are the consecutive
        // values 16843551 to 16843560.
        styleableT1 = new int[]{
                16843551,
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130968941,
                2130969130,
                2130969478,
                2130969480,
                2130969887,
                2130969889,
                2130969891
        };

        // 21 entries, positions 0 to 20. The first 16 match styleableW1 value for value; only the
        // last five differ, 2130969915 to 2130969919 here against 2130969914 to 2130969918 there.
        styleableU1 = new int[]{
                16843551,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130968941,
                2130969130,
                2130969478,
                2130969480,
                2130969889,
                2130969891,
                2130969915,
                2130969916,
                2130969917,
                2130969918,
                2130969919
        };

        // Twelve entries, all large. Positions 6 to 9 hold the consecutive values 2130969528 to
        // 2130969531.
        styleableV1 = new int[]{
                2130968941,
                2130968987,
                2130969130,
                2130969234,
                2130969480,
                2130969526,
                2130969528,
                2130969529,
                2130969530,
                2130969531,
                2130969647,
                2130969889
        };

        // 21 entries. Its first 16 values match styleableU1, so position 16 holds 2130969914 here
        // but 2130969915 there. Each later position here holds a value one below the value at the
        // same position there.
        styleableW1 = new int[]{
                16843551,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130968941,
                2130969130,
                2130969478,
                2130969480,
                2130969889,
                2130969891,
                2130969914,
                2130969915,
                2130969916,
                2130969917,
                2130969918
        };

        // 13 entries, all large, with three consecutive runs: 2130969480 to 2130969482, 2130969893
        // to 2130969895 and 2130969908 to 2130969910.
        styleableX1 = new int[]{
                2130969130,
                2130969480,
                2130969481,
                2130969482,
                2130969498,
                2130969500,
                2130969501,
                2130969893,
                2130969894,
                2130969895,
                2130969908,
                2130969909,
                2130969910
        };

        // 76 entries, positions 0 to 75: nine small values, then 67 large, so an index of 73 is in
        // bounds here. Unlike styleableQ1Lower, styleableR1Lower and styleableT1Lower, it lacks
        // 2130969287.
        styleableY1 = new int[]{
                16842948,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843701,
                16843702,
                2130968683,
                2130968684,
                2130968685,
                2130968758,
                2130968897,
                2130968898,
                2130969145,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969296,
                2130969297,
                2130969298,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969306,
                2130969307,
                2130969308,
                2130969311,
                2130969316,
                2130969398,
                2130969403,
                2130969427,
                2130969431
        };

        // Nine entries: five small values, then four large. Positions 2 to 4 hold 16843046 to
        // 16843048.
        styleableZ1 = new int[]{
                16842927,
                16842948,
                16843046,
                16843047,
                16843048,
                2130968976,
                2130968981,
                2130969404,
                2130969629
        };

        // Four entries, all small. The first equals the only value of styleableBLower.
        styleableA2 = new int[]{
                16842931,
                16842996,
                16842997,
                16843137
        };

        // Three entries, positions 0 to 2, all large.
        styleableB2 = new int[]{
                2130969187,
                2130969191,
                2130969883
        };

        // Two consecutive small values.
        styleableC2 = new int[]{
                16843436,
                16843437
        };

        // Five entries. The first four are the consecutive values 2130968656 to 2130968659.
        styleableD2 = new int[]{
                2130968656,
                2130968657,
                2130968658,
                2130968659,
                2130968663
        };

        // Six consecutive values, 2130969347 to 2130969352, so position 5 holds 2130969347 plus 5.
        styleableJ2 = new int[]{
                2130969347,
                2130969348,
                2130969349,
                2130969350,
                2130969351,
                2130969352
        };

        // Seven entries: two small values, then five large, of which the last four, 2130969639 to
        // 2130969642, are consecutive.
        styleableK2 = new int[]{
                16843296,
                16843916,
                2130969000,
                2130969639,
                2130969640,
                2130969641,
                2130969642
        };

        // 22 entries: six small values, then 16 large. Positions 1 to 4 hold the same four
        // consecutive values, 16843191 to 16843194, that open styleableC3.
        styleableS2Lower = new int[]{
                16842964,
                16843191,
                16843192,
                16843193,
                16843194,
                16843237,
                2130968663,
                2130968664,
                2130968925,
                2130969010,
                2130969168,
                2130969170,
                2130969171,
                2130969172,
                2130969175,
                2130969176,
                2130969587,
                2130969612,
                2130969620,
                2130969690,
                2130969691,
                2130969860
        };

        // Four entries. Its first value is also the first of styleableD1, and its last two are
        // also the last two of styleableD1Lower.
        styleableN2 = new int[]{
                16842766,
                2130968764,
                2130969609,
                2130969646
        };

        // Eleven entries. The last three, 2130969935 to 2130969937, are the largest values in the
        // block. They are about 16.5 million below 2147483647, so they still fit an int literal; a
        // literal above that limit would not compile.
        styleableS2 = new int[]{
                16843277,
                2130968663,
                2130968952,
                2130968953,
                2130968954,
                2130968955,
                2130969494,
                2130969572,
                2130969935,
                2130969936,
                2130969937
        };

        // Ten entries: four consecutive small values, then six large.
        styleableC3 = new int[]{
                16843191,
                16843192,
                16843193,
                16843194,
                2130969205,
                2130969217,
                2130969218,
                2130969225,
                2130969226,
                2130969231
        };

        // 13 entries, positions 0 to 12. Positions 2 to 6 hold 2130968766, then 2130968768 to
        // 2130968771, skipping 2130968767, which styleableN0 includes.
        styleableN3 = new int[]{
                16843237,
                2130968741,
                2130968766,
                2130968768,
                2130968769,
                2130968770,
                2130968771,
                2130969587,
                2130969612,
                2130969620,
                2130969681,
                2130969690,
                2130969691
        };

        // Eleven entries. Its first value matches the first of styleableP1Lower, and its last,
        // 2130969901, is the only entry of styleableL5 and the second of styleableB3.
        styleableO3 = new int[]{
                16843015,
                2130968726,
                2130968728,
                2130968730,
                2130968731,
                2130968736,
                2130968757,
                2130968773,
                2130969031,
                2130969038,
                2130969901
        };

        // Two consecutive values at positions 0 and 1.
        styleableZ3Lower = new int[]{
                2130969682,
                2130969683
        };

        // Five entries, positions 0 to 4. The first four differ only slightly, and the last is
        // well above them.
        styleableA3 = new int[]{
                2130968977,
                2130968979,
                2130968980,
                2130968982,
                2130969243
        };

        // Two entries, and styleableO3 also holds both.
        styleableB3 = new int[]{
                2130968736,
                2130969901
        };

        // Exactly the pair 2130969612 and 2130969620. The same pair appears side by side in longer
        // arrays such as styleableJ, styleableN0 and styleableE5.
        styleableE3 = new int[]{
                2130969612,
                2130969620
        };

        // Seven entries: 2130969821 to 2130969824, then 2130969878 to 2130969880.
        styleableH3 = new int[]{
                2130969821,
                2130969822,
                2130969823,
                2130969824,
                2130969878,
                2130969879,
                2130969880
        };

        // Three entries. It differs from styleableM3 only at position 0.
        styleableI3 = new int[]{
                16843958,
                16844159,
                2130969321
        };

        // Three entries. Positions 1 and 2 hold the same values as in styleableI3.
        styleableM3 = new int[]{
                16842804,
                16844159,
                2130969321
        };

        // Three entries, positions 0 to 2, all large.
        styleableQ3 = new int[]{
                2130968663,
                2130968808,
                2130969235
        };

        // Five entries, positions 0 to 4, all large.
        styleableR3 = new int[]{
                2130969340,
                2130969342,
                2130969487,
                2130969699,
                2130969846
        };

        // Six small entries. All but 16843232 also occur in styleableY3.
        styleableX3 = new int[]{
                16842766,
                16842960,
                16843156,
                16843230,
                16843231,
                16843232
        };

        // 23 entries: 13 small values, then ten large. Positions 7 to 11 hold 16843233 to
        // 16843237.
        styleableY3 = new int[]{
                16842754,
                16842766,
                16842960,
                16843014,
                16843156,
                16843230,
                16843231,
                16843233,
                16843234,
                16843235,
                16843236,
                16843237,
                16843375,
                2130968591,
                2130968611,
                2130968613,
                2130968629,
                2130968901,
                2130969175,
                2130969176,
                2130969496,
                2130969627,
                2130969868
        };

        // Nine entries. Positions 1 to 6 hold the six consecutive values 16843052 to 16843057.
        styleableZ3 = new int[]{
                16842926,
                16843052,
                16843053,
                16843054,
                16843055,
                16843056,
                16843057,
                2130969560,
                2130969692
        };

        // Six consecutive values, so position i holds 2130969432 plus i.
        styleableA4Lower = new int[]{
                2130969432,
                2130969433,
                2130969434,
                2130969435,
                2130969436,
                2130969437
        };

        // Ten entries, positions 0 to 9, all large.
        styleableB4 = new int[]{
                2130968632,
                2130968635,
                2130968987,
                2130969477,
                2130969479,
                2130969526,
                2130969565,
                2130969566,
                2130969567,
                2130969889
        };

        // Two entries, positions 0 and 1.
        styleableC4 = new int[]{
                2130969499,
                2130969502
        };

        // Six entries, positions 0 to 5, all large.
        styleableD4 = new int[]{
                2130968638,
                2130968938,
                2130969245,
                2130969438,
                2130969478,
                2130969632
        };

        // Two entries. Its second, 2130969246, also sits at position 5 of styleableG7.
        styleableE4 = new int[]{
                2130968956,
                2130969246
        };

        // Three consecutive values, 2130969748 to 2130969750.
        styleableF4 = new int[]{
                2130969748,
                2130969749,
                2130969750
        };

        // Five entries: three small values, then two large.
        styleableG4 = new int[]{
                16843093,
                16843097,
                16843173,
                2130969343,
                2130969612
        };

        // 16 entries, all large. Positions 7 to 9 hold 2130969214 to 2130969216, and positions 10
        // to 13 hold 2130969228 to 2130969231.
        styleableH4 = new int[]{
                2130968614,
                2130968663,
                2130969010,
                2130969203,
                2130969204,
                2130969209,
                2130969210,
                2130969214,
                2130969215,
                2130969216,
                2130969228,
                2130969229,
                2130969230,
                2130969231,
                2130969240,
                2130969422
        };

        // Eight entries, positions 0 to 7, all large.
        styleableI4 = new int[]{
                2130969148,
                2130969212,
                2130969424,
                2130969510,
                2130969515,
                2130969517,
                2130969612,
                2130969620
        };

        // 36 entries, positions 0 to 35: four small values, then 32 large. Positions 16 to 23 hold
        // the eight consecutive values 2130969216 to 2130969223.
        styleableJ4 = new int[]{
                16842931,
                16842964,
                16842973,
                16843039,
                2130968704,
                2130968979,
                2130968980,
                2130968998,
                2130969010,
                2130969148,
                2130969204,
                2130969206,
                2130969208,
                2130969209,
                2130969210,
                2130969211,
                2130969216,
                2130969217,
                2130969218,
                2130969219,
                2130969220,
                2130969221,
                2130969222,
                2130969223,
                2130969227,
                2130969229,
                2130969231,
                2130969232,
                2130969422,
                2130969612,
                2130969620,
                2130969693,
                2130969694,
                2130969695,
                2130969696,
                2130969869
        };

        // Two entries, positions 0 and 1.
        styleableK4 = new int[]{
                2130968805,
                2130969747
        };

        // 19 entries, positions 0 to 18. Positions 11 to 15 hold 2130969662 to 2130969666, and
        // positions 16 to 18 hold 2130969870 to 2130969872.
        styleableL4Lower = new int[]{
                2130968644,
                2130968984,
                2130968985,
                2130968986,
                2130969320,
                2130969394,
                2130969402,
                2130969483,
                2130969492,
                2130969504,
                2130969588,
                2130969662,
                2130969663,
                2130969664,
                2130969665,
                2130969666,
                2130969870,
                2130969871,
                2130969872
        };

        // Three entries: two small values, then one large.
        styleableM4Lower = new int[]{
                16843126,
                16843465,
                2130969507
        };

        // One entry, so only position 0 is valid.
        styleableN4 = new int[]{
                2130969678
        };

        // Five entries. It holds 2130969287, the value that styleableY1 leaves out of its long
        // run.
        styleableO4 = new int[]{
                16842972,
                16843551,
                2130969287,
                2130969478,
                2130969911
        };

        // One entry, which is also the middle value of styleableI1Lower.
        styleableP4 = new int[]{
                2130969375
        };

        // Two entries, positions 0 and 1.
        styleableR4 = new int[]{
                2130969429,
                2130969903
        };

        // Two entries, positions 0 and 1.
        styleableS4Lower = new int[]{
                2130969509,
                2130969516
        };

        // Twelve entries: three small values, then nine large. Of the large values, 2130969071 to
        // 2130969075 are consecutive at positions 3 to 7.
        styleableT4Lower = new int[]{
                16842948,
                16842987,
                16842993,
                2130969071,
                2130969072,
                2130969073,
                2130969074,
                2130969075,
                2130969247,
                2130969586,
                2130969652,
                2130969668
        };

        // One entry, so only position 0 is valid.
        styleableV4 = new int[]{
                2130969197
        };

        // One entry, so only position 0 is valid.
        styleableW4 = new int[]{
                2130968693
        };

        // 13 entries: three small values, then ten large. It includes the consecutive pair
        // 2130969690 and 2130969691, which styleableS2Lower, styleableN3 and styleableL4 also
        // hold.
        styleableY4 = new int[]{
                16842804,
                16843087,
                16843088,
                2130968663,
                2130968957,
                2130968959,
                2130969010,
                2130969127,
                2130969156,
                2130969487,
                2130969690,
                2130969691,
                2130969844
        };

        // 29 entries, positions 0 to 28: seven small values, then 22 large. Positions 22 to 24
        // hold 2130969597 to 2130969599.
        styleableZ4 = new int[]{
                16842804,
                16842970,
                16843039,
                16843087,
                16843088,
                16843296,
                16843364,
                2130968633,
                2130968634,
                2130968646,
                2130968653,
                2130968663,
                2130968810,
                2130968891,
                2130968958,
                2130969133,
                2130969148,
                2130969156,
                2130969177,
                2130969244,
                2130969568,
                2130969569,
                2130969597,
                2130969598,
                2130969599,
                2130969697,
                2130969706,
                2130969900,
                2130969912
        };

        // Ten entries: 2130968920 to 2130968924, then 2130968926 to 2130968930. The value between
        // them, 2130968925, is held by styleableS2Lower instead.
        styleableA4 = new int[]{
                2130968920,
                2130968921,
                2130968922,
                2130968923,
                2130968924,
                2130968926,
                2130968927,
                2130968928,
                2130968929,
                2130968930
        };

        // Eleven entries. Positions 0 to 6 are the seven consecutive values 2130968908 to
        // 2130968914.
        styleableL4 = new int[]{
                2130968908,
                2130968909,
                2130968910,
                2130968911,
                2130968912,
                2130968913,
                2130968914,
                2130969612,
                2130969620,
                2130969690,
                2130969691
        };

        // Eight entries. Its first five values are also the first five of styleableJ.
        styleableM4 = new int[]{
                16843039,
                16843040,
                16843840,
                2130968663,
                2130968688,
                2130968919,
                2130969612,
                2130969620
        };

        // 30 entries, positions 0 to 29: five small values, then 25 large, several of them in
        // short consecutive runs.
        styleableS4 = new int[]{
                16842766,
                16842788,
                16843078,
                16843486,
                16843487,
                2130969146,
                2130969147,
                2130969238,
                2130969239,
                2130969430,
                2130969818,
                2130969819,
                2130969820,
                2130969825,
                2130969826,
                2130969827,
                2130969831,
                2130969832,
                2130969833,
                2130969834,
                2130969835,
                2130969839,
                2130969840,
                2130969841,
                2130969874,
                2130969875,
                2130969876,
                2130969881,
                2130969882,
                2130969883
        };

        // Three consecutive values, 2130969649 to 2130969651.
        styleableT4 = new int[]{
                2130969649,
                2130969650,
                2130969651
        };

        // Ten entries: one small value, then nine large, ending with the pair 2130969612 and
        // 2130969620.
        styleableU4 = new int[]{
                16843039,
                2130968612,
                2130968636,
                2130968660,
                2130968663,
                2130968664,
                2130969010,
                2130969395,
                2130969612,
                2130969620
        };

        // Five entries: four small values, then one large.
        styleableF5 = new int[]{
                16842930,
                16843126,
                16843131,
                16843362,
                2130969543
        };

        // Two entries. Its large value is the first entry of styleableH7.
        styleableG5 = new int[]{
                16842960,
                2130968899
        };

        // The same six values as styleableHLower, in the same order, but in a separate array.
        styleableH5 = new int[]{
                16843036,
                16843156,
                16843157,
                16843158,
                16843532,
                16843533
        };

        // One entry, which is also the second value of styleableILower.
        styleableI5 = new int[]{
                16843161
        };

        // One entry, so only position 0 is valid.
        styleableJ5 = new int[]{
                2130968960
        };

        // 14 entries. Positions 8 to 10 hold 2130969828 to 2130969830.
        styleableK5 = new int[]{
                16843044,
                16843045,
                16843074,
                2130969634,
                2130969661,
                2130969710,
                2130969711,
                2130969715,
                2130969828,
                2130969829,
                2130969830,
                2130969873,
                2130969885,
                2130969886
        };

        // One entry, 2130969901, which styleableO3 and styleableB3 also hold.
        styleableL5 = new int[]{
                2130969901
        };

        // Three entries, all small.
        styleableM5 = new int[]{
                16842754,
                16842994,
                16843087
        };

        // 27 entries from 2130969718 to 2130969746, with 2130969740 and 2130969743 absent.
        // Position i holds 2130969718 plus i only up to position 21; position 22 holds 2130969741,
        // not 2130969740.
        styleableN5 = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969723,
                2130969724,
                2130969725,
                2130969726,
                2130969727,
                2130969728,
                2130969729,
                2130969730,
                2130969731,
                2130969732,
                2130969733,
                2130969734,
                2130969735,
                2130969736,
                2130969737,
                2130969738,
                2130969739,
                2130969741,
                2130969742,
                2130969744,
                2130969745,
                2130969746
        };

        // 16 entries: twelve small values, then four large. The four large ones also appear, in
        // the same order, in styleableD.
        styleableO5 = new int[]{
                16842901,
                16842902,
                16842903,
                16842904,
                16842906,
                16842907,
                16843105,
                16843106,
                16843107,
                16843108,
                16843692,
                16844165,
                2130969114,
                2130969124,
                2130969751,
                2130969806
        };

        // One entry, so only position 0 is valid.
        styleableC5 = new int[]{
                2130969801
        };

        // 74 entries, positions 0 to 73, so 73, the largest constant in the class, is exactly its
        // last valid index. Seven small values come first.
        styleableE5 = new int[]{
                16842766,
                16842906,
                16843039,
                16843071,
                16843088,
                16843095,
                16843098,
                2130968709,
                2130968710,
                2130968711,
                2130968712,
                2130968713,
                2130968714,
                2130968715,
                2130968716,
                2130968717,
                2130968718,
                2130968719,
                2130968931,
                2130968932,
                2130968933,
                2130968934,
                2130968935,
                2130968936,
                2130968939,
                2130968940,
                2130969018,
                2130969019,
                2130969020,
                2130969021,
                2130969022,
                2130969023,
                2130969024,
                2130969025,
                2130969032,
                2130969033,
                2130969034,
                2130969035,
                2130969036,
                2130969037,
                2130969039,
                2130969040,
                2130969043,
                2130969150,
                2130969151,
                2130969152,
                2130969153,
                2130969159,
                2130969160,
                2130969161,
                2130969162,
                2130969521,
                2130969522,
                2130969523,
                2130969524,
                2130969525,
                2130969536,
                2130969537,
                2130969538,
                2130969557,
                2130969558,
                2130969559,
                2130969612,
                2130969620,
                2130969670,
                2130969671,
                2130969672,
                2130969673,
                2130969674,
                2130969675,
                2130969676,
                2130969703,
                2130969704,
                2130969705
        };

        // Three entries: one small value, then two consecutive large ones.
        styleableZ6 = new int[]{
                16842804,
                2130969026,
                2130969027
        };

        // 30 entries, positions 0 to 29. Positions 5 to 10 hold 2130968902 to 2130968907, the same
        // six values found at positions 3 to 8 of styleableALower.
        styleableD7 = new int[]{
                16842927,
                16843072,
                2130968727,
                2130968818,
                2130968819,
                2130968902,
                2130968903,
                2130968904,
                2130968905,
                2130968906,
                2130968907,
                2130969339,
                2130969341,
                2130969396,
                2130969422,
                2130969485,
                2130969486,
                2130969543,
                2130969698,
                2130969700,
                2130969701,
                2130969845,
                2130969849,
                2130969850,
                2130969851,
                2130969852,
                2130969853,
                2130969854,
                2130969856,
                2130969857
        };

        // Nine entries: seven small values, then two large.
        styleableE7 = new int[]{
                16842804,
                16842904,
                16842965,
                16842998,
                16843071,
                16843072,
                16843087,
                2130968663,
                2130969630
        };

        // Twelve entries: nine consecutive values, 16843552 to 16843560, then two more small
        // values and one large.
        styleableF7 = new int[]{
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130969887
        };

        // Eleven entries: one small value, then ten large.
        styleableG7 = new int[]{
                16842960,
                2130968652,
                2130968895,
                2130968896,
                2130969004,
                2130969246,
                2130969475,
                2130969526,
                2130969669,
                2130969888,
                2130969890
        };

        // Five entries. Positions 1 to 4 are the consecutive values 2130969581 to 2130969584.
        styleableH7 = new int[]{
                2130968899,
                2130969581,
                2130969582,
                2130969583,
                2130969584
        };

        // Five entries: two small values, then three large.
        styleableI7 = new int[]{
                16842752,
                16842970,
                2130969511,
                2130969514,
                2130969816
        };

        // Three entries: one small value, then two consecutive large ones.
        styleableJ7 = new int[]{
                16842964,
                2130968663,
                2130968664
        };

        // One entry, 16842948, the value that opens styleableQ1Lower, styleableR1Lower,
        // styleableT1Lower, styleableY1 and styleableT4Lower.
        styleableK7 = new int[]{
                16842948
        };

        // Three small entries, the last two consecutive. This is the final assignment, after which
        // every array field is set and class initialization completes.
        styleableL7 = new int[]{
                16842960,
                16842994,
                16842995
        };
    }
}
