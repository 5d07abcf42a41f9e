/*
 * Holds one result: a kind, an amount, a total and an optional score record. obtain reuses a
 * single shared instance, so each call overwrites the values seen through any earlier reference;
 * callers must read them before the next obtain.
 */
package com.zensarel.game.pandarun.leaderboard;

public class ResultSnapshot
{
    /**
     * Kinds a caller can pass to obtain; obtain does not check the value.
     */
    public static final int KIND_DISTANCE = 0;
    public static final int KIND_COINS = 1;
    public static final int KIND_SCORE = 2;
    public static final int KIND_TIME = 3;
    public static final int KIND_KILLS = 4;
    public static final int KIND_ITEMS = 5;

    private static ResultSnapshot instance;

    private int kind;
    private long amount;
    private long total;
    private ScoreRecord record;

    private ResultSnapshot()
    {

    }

    public int getKind()
    {
        return kind;
    }

    public long getAmount()
    {
        return amount;
    }

    public long getTotal()
    {
        return total;
    }

    public ScoreRecord getRecord()
    {
        return record;
    }

    public static ResultSnapshot obtain(int kind, long amount, long total, ScoreRecord record)
    {
        if (instance == null)
        {
            instance = new ResultSnapshot();
        }

        instance.kind = kind;
        instance.amount = amount;
        instance.total = total;
        instance.record = record;

        return instance;
    }
}
