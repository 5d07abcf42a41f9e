/*
 * Stores one leaderboard entry: a display name, a label, a score kept in a GuardedLong, a time and
 * a flag. Setters return the record for chaining, create builds a filled record through them, and
 * empty returns a record with every field unset.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.zensarel.game.fw.factory.GuardedLong;

public class ScoreRecord
{
    /**
     * Static, so setMaxNameLength changes the limit for every record; the new limit applies at the
     * next setName, not to names already stored.
     */
    private static int MAX_NAME_LENGTH = 30;

    private String name;
    private String label;

    private GuardedLong score = new GuardedLong();

    private long time;
    private boolean flag = false;

    private ScoreRecord()
    {

    }

    public ScoreRecord setName(final String name)
    {
        // name must not be null; a name longer than the limit is cut to its first MAX_NAME_LENGTH
        // characters.
        if (name.length() > MAX_NAME_LENGTH)
        {
            this.name = name.substring(0, MAX_NAME_LENGTH);
        }
        else
        {
            this.name = name;
        }
        return this;
    }

    public String getName()
    {
        return name;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * With maxChars 4, "Red Panda" has a space at index 3, so it gives "Red"; "Bamboo Forest"
     * gives "Bamboo", which is then cut to "Bamb". A leading space, or no space at all, takes the
     * first maxChars characters.
     */
    public String abbreviateName(int maxChars)
    {
        String shortName;
        if (name.length() <= maxChars)
        {
            shortName = name;
        }
        else if (name.indexOf(" ") > 0)
        {
            // use the first word, cut to the limit
            shortName = name.substring(0, name.indexOf(" "));
            if (shortName.length() > maxChars)
            {
                shortName = shortName.substring(0, maxChars);
            }
        }
        else
        {
            shortName = name.substring(0, maxChars);
        }
        return shortName;
    }

    public ScoreRecord setScore(final long score)
    {
        this.score.set(score);
        return this;
    }

    public long getScore()
    {
        return score.get();
    }

    public ScoreRecord setTime(final long time)
    {
        this.time = time;
        return this;
    }

    public long getTime()
    {
        return time;
    }

    public ScoreRecord setFlag(final boolean flag)
    {
        this.flag = flag;
        return this;
    }

    public boolean isFlag()
    {
        return flag;
    }

    public void setMaxNameLength(int maxChars)
    {
        ScoreRecord.MAX_NAME_LENGTH = maxChars;
    }

    public void update(String name, String label, long score, long time, boolean flag)
    {
        // Sets the name directly, without the length limit that setName applies.
        this.name = name;
        this.score.set(score);
        this.time = time;
        this.flag = flag;
        this.label = label;
    }

    public static ScoreRecord create(String name, String label, long score, long time)
    {
        ScoreRecord obj = new ScoreRecord();
        obj.setLabel(label);
        obj.setName(name);
        obj.setScore(score);
        obj.setTime(time);
        return obj;
    }

    public static ScoreRecord empty()
    {
        return new ScoreRecord();
    }
}
