/*
 * Represents one quiz question: two byte terms, an operator, and a shown result that the player
 * must judge as right or wrong. generate() builds a random instance. It uses two static fields
 * shared by every call to stop runs of altered or unaltered results from growing past a randomly
 * drawn length. The four fields are handled in the same order by getBytes, writeToParcel and
 * CREATOR, so a change must be made in all three.
 */
package net.garnovan.android.crazingmath.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.garnovan.android.crazingmath.helper.RandomHelper;

public class Expression implements Parcelable {
    /**
     * Reads bytes in the exact order writeToParcel writes them; an unknown operator code becomes
     * ADDITION.
     */
    public static final Creator<Expression> CREATOR = new Creator<Expression>() {
        @Override
        public Expression createFromParcel(final Parcel in) {
            final byte firstTerm = in.readByte();
            final byte secondTerm = in.readByte();
            final Operator operator = Operator.getOperator(in.readByte());
            final byte result = in.readByte();
            return new Expression(firstTerm, secondTerm, operator, result);
        }

        @Override
        public Expression[] newArray(final int size) {
            return new Expression[size];
        }
    };
    /**
     * Threshold for the run counter below, redrawn between CALIBRATE_RESULT_MIN and
     * CALIBRATE_RESULT_MAX at the start of each generate() call and again after each reset.
     */
    private static int CALIBRATE_RESULT = 0;
    /**
     * Its sign is set by the first result after a reset: negative for altered, positive for
     * unaltered. After that, only results of that same kind move it further from zero.
     */
    private static int CALIBRATE_RESULT_COUNT = 0;
    private byte mFirstTerm;
    private byte mSecondTerm;
    private Operator mOperator;
    private byte mChallengedResult;
    private static int SIZE = Byte.MIN_VALUE;

    /**
     * Leaves mOperator null, so an operator must be set before getBytes, writeToParcel or the
     * switch-based getters run.
     */
    public Expression() {

    }

    public Expression(byte firstTerm, byte secondTerm, Operator operator, byte result) {
        mFirstTerm = firstTerm;
        mSecondTerm = secondTerm;
        mOperator = operator;
        mChallengedResult = result;
    }

    /**
     * Byte.MIN_VALUE marks "not yet computed"; the result is 3 + 1 = 4 bytes, matching the four
     * indices written in getBytes.
     */
    public static int getSize() {
        if ( SIZE == Byte.MIN_VALUE )
        {
            SIZE = 3 * 1 + Operator.getSize();
        }
        return SIZE;
    }

    public byte[] getBytes() {
        byte[] result = new byte[getSize()];

        result[0] = mFirstTerm;
        result[1] = mSecondTerm;
        result[2] = mOperator.getByte();
        result[3] = mChallengedResult;

        return result;
    }

    public byte getFirstTerm() {
        return mFirstTerm;
    }

    public byte getSecondTerm() {
        return mSecondTerm;
    }

    public Operator getOperator() {
        return mOperator;
    }

    public String getOperatorString() {
        String op = "";
        switch(mOperator) {
            case ADDITION:
                op = "+";
                break;
            case SUBTRACTION:
                op = "\u2212";
                break;
            default:
                // nothing
                break;
        }
        return op;
    }

    public byte getChallengedResult() {
        return mChallengedResult;
    }

    public byte getCorrectResult() {
        byte result = 0;
        switch(mOperator) {
            case ADDITION:
                result = (byte)(mFirstTerm + mSecondTerm);
                break;
            case SUBTRACTION:
                result = (byte)(mFirstTerm - mSecondTerm);
                break;
            default:

                // nothing
                break;
        }

        return result;
    }

    public boolean getCorrectChoice() {
        return (mChallengedResult == getCorrectResult());
    }

    public void setFirstTerm(final byte firstTerm) {
        mFirstTerm = firstTerm;
    }

    public void setSecondTerm(final byte secondTerm) {
        mSecondTerm = secondTerm;
    }

    public void setOperator(final Operator operator) {
        mOperator = operator;
    }

    public void setChallengedResult(final byte result) {
        mChallengedResult = result;
    }

    private int generateRandomTerm(final int upperBound) {
        return RandomHelper.generateRandomInt(1, upperBound);
    }

    private Operator generateOperator() {
        // Math.round(random * 10) yields 0 to 10, and 0 and 10 each occur half as often as the
        // other values. The even and odd totals both come to 0.5, so mod 2 picks each operator
        // equally.
        byte temp =(byte)((int) Math.round(Math.random() * 10) % Operator.values().length);
        return Operator.getOperator(temp);
    }

    private void generateCalibrateResult() {
        CALIBRATE_RESULT = RandomHelper.generateRandomInt(GameConstant.CALIBRATE_RESULT_MIN, GameConstant.CALIBRATE_RESULT_MAX);
    }

    public static Expression generate() {
        Expression result = new Expression();
        result.generateCalibrateResult();
        Operator operator = result.generateOperator();

        int firstTerm = 0;
        int secondTerm = 0;
        int correctAnswer = 0;

        switch(operator) {
            case ADDITION:
                firstTerm = result.generateRandomTerm(GameConstant.MAX_FIRST_ADDITION_TERM_VALUE);
                // Bounding the second term by 30 minus the first keeps the sum at most
                // MAX_RESULT_VALUE; e.g. a first term of 12 allows a second term of up to 18.
                secondTerm = result.generateRandomTerm(GameConstant.MAX_RESULT_VALUE - firstTerm);
                correctAnswer = firstTerm + secondTerm;
                break;
            case SUBTRACTION:
                firstTerm = result.generateRandomTerm(GameConstant.MAX_FIRST_SUBTRACTION_TERM_VALUE);
                // The second term never exceeds the first, so the difference is never negative;
                // e.g. 7 and 3 give 4.
                secondTerm = RandomHelper.generateRandomInt(GameConstant.MIN_RESULT_VALUE, firstTerm);
                correctAnswer = firstTerm - secondTerm;
                break;
            default:

                // nothing
                break;
        }

        boolean calibrateFlag = RandomHelper.generateRandomBoolean();
        // When the counter passes the threshold, the flag is forced to the opposite kind and the
        // counter restarts under a new threshold. E.g. with threshold 2, three unaltered results
        // make the count 3. The next call then forces an altered result, and the count becomes -1.
        if ( Math.abs(CALIBRATE_RESULT_COUNT) > CALIBRATE_RESULT )
        {
            if ( 0 > CALIBRATE_RESULT_COUNT && true == calibrateFlag)
            {
                calibrateFlag = false;
            }
            else if (0 < CALIBRATE_RESULT_COUNT && false == calibrateFlag)
            {
                calibrateFlag = true;
            }
            CALIBRATE_RESULT_COUNT = 0;
            result.generateCalibrateResult();
        }

        if ( calibrateFlag )
        {
            if ( 0 >= CALIBRATE_RESULT_COUNT )
            {
                --CALIBRATE_RESULT_COUNT;
            }
            // The shown result is drawn within 2 of the true answer, clamped to at least 1, and
            // can still equal the true answer; e.g. a true answer of 1 gives a range of 1 to 3.
            int lowerLimit = correctAnswer - 2;
            lowerLimit = ( 0 < lowerLimit ) ? lowerLimit : 1;

            int upperLimit = correctAnswer + 2;

            correctAnswer = RandomHelper.generateRandomInt(lowerLimit, upperLimit);
        }
        else
        {
            if ( 0 <= CALIBRATE_RESULT_COUNT )
            {
                ++CALIBRATE_RESULT_COUNT;
            }
        }

        result.setFirstTerm((byte)firstTerm);
        result.setSecondTerm((byte)secondTerm);
        result.setOperator(operator);
        result.setChallengedResult((byte)correctAnswer);

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mFirstTerm);
        dest.writeByte(mSecondTerm);
        dest.writeByte(mOperator.getByte());
        dest.writeByte(mChallengedResult);
    }
}
