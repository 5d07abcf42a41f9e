/*
 * Collects the game's user-facing English strings as constants, some plain labels and some
 * templates with format specifiers. Templates take their arguments in specifier order: %d needs an
 * integer, %s accepts any value as text, and %% prints one percent sign. A wrong argument type or
 * count makes String.format throw. Every field is a compile-time constant, so Java copies its
 * value into each class that reads it, and a changed string only shows up in classes recompiled
 * afterwards.
 */
package com.zensarel.game.pandarun.leaderboard;

public class UiText {
    /**
     * The labels down to gameReviewTitle carry no specifiers and are shown as they are.
     */
    public static final String studioFacebook = "Example Studio FaceBook";
    public static final String likeToGetHint = "Like to get";
    public static final String zombieAgeTitle = "Zombie Age 3";
    public static final String installAndRunHint = "Install n run to get";
    public static final String pandaJumpTitle = "Panda Jump";
    public static final String ninjaRevengeTitle = "Ninja Revenge";
    // myth of pirates title
    public static final String mythOfPiratesTitle = "Myth Of Pirates";
    public static final String battleHungerTitle = "Battle Hunger";
    public static final String gameReviewTitle = "Game review";
    public static final String helpImproveGame = "Help us improve the game";
    public static final String dailyVideo = "daily Video";
    public static final String sponsoredVideo = "Sponsored Video";
    public static final String emptyText = "";
    public static final String gettingVideo = "Getting Video";
    public static final String watchToGet = "Watch to get";
    public static final String noVideoAvailable = "No video available";
    /**
     * Needs one integer; with 5 it reads "You have: 5".
     */
    public static final String youHaveCount = "You have: %d";
    public static final String scoreBooster = "Score Booster";
    /**
     * Each booster description takes one integer. In powerBoosterDesc the %% becomes a literal
     * percent sign, so 15 gives "Fly into a rage 15% faster".
     */
    public static final String scoreBoosterDesc = "Increase multiplier by %d in a run";
    public static final String headStart = "Head start";
    public static final String headStartDesc = "Skip ahead %d metres in a run";
    public static final String powerBooster = "Power Booster";
    public static final String powerBoosterDesc = "Fly into a rage %d%% faster";
    public static final String doubleCoin = "double coin";
    public static final String doubleCoinDesc = "double all coin picks";
    public static final String starterPack = "Starter pack (best value)";
    public static final String soundMusicHint = "Affects all sounds and music";
    public static final String changeGraphicsQuality = "Change graphics quality";
    /**
     * The settings labels from here through logoutGPlus carry no specifiers.
     */
    public static final String connectGPlus = "Connect to your G+ acccount";
    public static final String disconnectGPlus = "disconnect your G+ acccount";
    public static final String soundOn = "Sound On";
    public static final String soundOff = "Sound Off";
    public static final String graphicsHd = "Graphics HD";
    public static final String graphicsSd = "Graphics SD";
    public static final String loginGPlus = "Login to G+";
    public static final String logoutGPlus = "Logout of G+";
    public static final String stackOfCoins = "Stack of coins";
    /**
     * The amount is %s, so callers can pass a number already formatted with grouping, e.g.
     * "12,000" gives "12,000 coins".
     */
    public static final String coinsAmount = "%s coins";
    public static final String pileOfCoins = "Pile of coins";
    /**
     * Takes the amount string, then the bonus integer: "12,000" and 20 give "12,000 coins (+20%
     * Extra)". bagAmount, chestAmount and vaultAmount share this pattern.
     */
    public static final String pileAmount = "%s coins (+%d%% Extra)";
    public static final String bagOfCoins = "Bag of coins";
    public static final String bagAmount = "%s coins (+%d%% Extra)";
    public static final String chestOfCoins = "Chest of coins";
    public static final String chestAmount = "%s coins (+%d%% Extra)";
    public static final String vaultOfCoins = "Vault of coins";
    public static final String vaultAmount = "%s coins (+%d%% Extra)";

    /**
     * Plain names with no specifiers.
     */
    public static final String bamboo = "Bamboo";
    public static final String iceAge = "Ice Age";
    public static final String cave = "Cave";
    /**
     * Needs the score as an integral value; a long also works, since %d accepts any integral type.
     */
    public static final String scoreToUnlock = "Score %d to unlock";
    public static final String sponsoredGames = "Sponsored Games";
    public static final String installAndRunEarnCoins = "Install n run to earn Coins";
    /**
     * Takes the integer count first, then the item name: 3 and "Cave" give "Collect 3 more to
     * unlock Cave".
     */
    public static final String collectMoreToUnlock = "Collect %d more to unlock %s";
    /**
     * Takes the unlocked item's name as its only argument.
     */
    public static final String unlockedMessage = "Congratulation! You have unlocked %s";

    public static final String jungleHat = "Jungle Hat";
    public static final String nipple = "Nipple";
    public static final String dart = "dart";
    public static final String teemo = "Teemo";
    public static final String jungleOutfitDesc = "Standard jungle outfit!";
    public static final String warrior = "Warrior";
    public static final String warriorOutfitDesc = "Standard panda warrior outfit!";
    public static final String littleNinja = "Litle Ninja";
    public static final String littleNinjaDesc = "Ninja Revenge description";
    public static final String wizard = "Wizard";
    /**
     * Outfit descriptions through santaDesc take one integer; wizardDesc and santaDesc print a
     * percent sign after it.
     */
    public static final String wizardDesc = "Shield lasts %d%% longer";
    public static final String hellboy = "Hellboy";
    public static final String hellboyDesc = "Increase multiplier by %d level";
    public static final String santa = "Santa";
    public static final String santaDesc = "Increase coin collected by %d%%";
    public static final String baby = "Baby";
    public static final String babyDesc = "Baby description";
    public static final String mexican = "Mexican";
    public static final String mexicanDesc = "Mehico description";
    public static final String cowboy = "Cowboy";
    public static final String cowboyDesc = "Cowboy description";
    public static final String mummy = "Mummy";
    public static final String mummyDesc = "Mummy description";

    /**
     * Takes the current count and then the total, e.g. 2 and 5 give "(2/5)".
     */
    public static final String progressFraction = "(%d/%d)";
    public static final String blankText = "";

    public static final String mysteryBox = "Mystery Box";

    public static final String openImmediately = "Open immediately";
    /**
     * Has no specifier, so its comma and figures print as written.
     */
    public static final String mysteryBoxDesc = "Chance to win up to 100,000 coins";
    public static final String shield = "Shield";
    /**
     * Each description through superCoinDesc takes one integer; flappyBirdDesc and boarRiderDesc
     * print a percent sign after it.
     */
    public static final String shieldDesc = "Shield lasts for %d seconds";
    public static final String coinMagnet = "Coin Magnet";
    public static final String coinMagnetDesc = "Coin manget lasts for %d seconds";
    public static final String enrage = "Enrage";
    public static final String enrageDesc = "Enraged panda lasts for %d seconds";
    public static final String flappyBird = "Flappy bird";
    public static final String flappyBirdDesc = "Add %d%% to the coin bird collects";
    public static final String boarRider = "Boar Rider";
    public static final String boarRiderDesc = "Add %d%% to the coin boar collects";
    public static final String superCoin = "Supercoin";
    public static final String superCoinDesc = "A supercoin worth %d coins";
    public static final String singleUse = "Single Use";

    public static final String upgrade = "Upgrade";

    public static final String notEnoughCoins = "Not enough coins";
    /**
     * Takes three strings, in order: the coins still needed, a coin amount and a price. The
     * embedded line breaks place them on three lines.
     */
    public static final String notEnoughCoinsMessage =
            "You need %s more coins \nto complete your purchase \nbuy %s coins for %s now?";

    public static final String youHave = "You have";

    public static final String tapToOpen = "Tap to open";
    public static final String tapToContinue = "Tap to continue";
    /**
     * Takes the count first, then the item name: 3 and "Shield" give "Found x3 Shield".
     */
    public static final String foundXItems = "Found x%d %s";

    /**
     * The run of spaces between the word and the number is part of the text and prints unchanged.
     * justReceivedCount, findIn, likePageReward and andGetFree contain such runs too.
     */
    public static final String foundCount = "Found     %d";

    public static final String foundItems = "Found %d %s";

    /**
     * Most mission templates take one integer. useItemsNamed, pickUpNamed and runWithSuit take the
     * integer and then a name, and breakPersonalRecord takes no argument.
     */
    public static final String collectCoins = "Collect %d coins";
    public static final String runMetres = "Run %d metters";
    public static final String doubleJumpTimes = "double jump %d times";
    public static final String spendCoins = "Spend %d coins";
    public static final String useItems = "Use %d items";
    public static final String useItemsNamed = "Use %d %s";
    public static final String breakPersonalRecord = "Break personal record";
    public static final String defeatFriends = "defeat %d friends";
    public static final String pickUpPowerUp = "Pick up %d power up";
    public static final String pickUpNamed = "Pick up %d %s";
    public static final String openMysteryBoxes = "Open %d mystery boxes";
    public static final String flyInRageTimes = "Fly in rage %d times";
    public static final String rideBoarMetres = "Ride on the boar %d metres";
    public static final String flyBirdMetres = "Fly with the bird %d metres";
    public static final String dodgeCrocodileTimes = "dodge crocodile %d times";
    public static final String jumpKingKongTimes = "Jump on king kong %d times";
    public static final String completeDailyChallenge = "Complete %d daily challenge";
    public static final String runWithSuit = "Run %d metters with suit %s";
    public static final String walkWaterTimes = "Walk on water %d times";
    public static final String killEnemies = "Kill %d enemies";
    public static final String smashObstacles = "Smash %d obstacles";

    /**
     * Starts with a space, so it can be appended directly to a mission text, e.g. "Collect 500
     * coins" + inOneRun.
     */
    public static final String inOneRun = " in one run";

    public static final String totalScore = "Total Score";
    public static final String congratulation = "Congratulation!";
    public static final String justReceivedCount = "You just received     %d";
    /**
     * Takes one integer and spans three lines through its line breaks.
     */
    public static final String justReceivedFreeCoins =
            "You just received     %d\nwould you like to check out more\nfree coins?";

    public static final String findIn = "Find       in";
    public static final String keepRunningFor = "Keep running for";
    public static final String keepRunningFree = "Keep running for FREE!!!";

    public static final String revivePrompt = "Revive?";
    /**
     * Record messages take the score, or the points still needed, as one integer;
     * pointsToBeatHighscore also takes a player name after it.
     */
    public static final String worldRecordAmazing = "Amazing! You set a new world record: %d";
    public static final String personalRecordAwesome =
            "Awesome! You set a new personal record: %d";
    public static final String todayRecordWow = "Wow! You set a new today world record: %d";
    public static final String pointsToPersonalRecord = "%d points to set a new personal record";
    public static final String pointsToWorldRecord = "%d points to break the world record";
    public static final String pointsToTodayRecord = "%d points to break today world record";
    public static final String pointsToBeatHighscore = "%d points to beat %s's highscore";

    public static final String totalScoreLabel = "Total score";
    /**
     * Labels for a results listing, none with specifiers.
     */
    public static final String distanceLabel = "distance (m)";
    public static final String coinsLabel = "Coins";
    public static final String multiplierLabel = "Multiplier";
    public static final String smashesLabel = "Smashes";
    public static final String multiplierTitle = "Multiplier";
    /**
     * Takes the set number, then a percentage: 3 and 50 give "Mission set #3 (50%)".
     */
    public static final String missionSetTitle = "Mission set #%d (%d%%)";
    public static final String missionRewardMultiplier = "Mission reward: Multiplier x%d";
    public static final String missionRewardCoins = "Mission reward: %d coins";
    /**
     * Takes two strings and shows the second in parentheses.
     */
    public static final String nameWithDetail = "%s (%s)";
    public static final String missionsSkippableNote = "*Missions can be skipped in the shop";
    public static final String done = "done";
    /**
     * skipMission and skipCurrentMission take the mission number as an integer; scorePoints takes
     * the score.
     */
    public static final String skipMission = "Skip mission %d";
    public static final String skipCurrentMission = "Skip your current mission %d";
    public static final String scorePoints = "Score %d points";

    /**
     * timeInParens, inParens and nextInParens each take an already formatted string, such as a
     * time text, and wrap it in parentheses.
     */
    public static final String timeInParens = "(Time: %s)";

    public static final String dayNumber = "day %d";
    /**
     * Prints the same day number as dayNumber, followed by a plus sign.
     */
    public static final String dayNumberPlus = "day %d+";
    public static final String inParens = "(%s)";

    public static final String bestScore = "Best score";
    public static final String pandaRunTitle = "Panda Run";
    /**
     * Has no specifiers; the two line breaks leave a blank line before the store address at the
     * end.
     */
    public static final String shareMessage =
            "I'm playing Panda Run. Can you beat my high score? \n\n "
                    + "https://play.google.com/store/apps/details?id=com.example.pandarun";

    public static final String reviews = "Reviews";
    public static final String increaseCoinsEveryRun = "Increase coins collected in\nevery run by %d%%";
    /**
     * The trailing %s is a suffix after "level", e.g. 2 and "s" give "...by 2 levels";
     * upgradeAllPowerUps works the same way.
     */
    public static final String increaseMultiplierLevel = "Increase score multiplier\nby %d level%s";
    /**
     * Takes a name first, then the level count.
     */
    public static final String increaseNamedLevel = "Increase %s %d level";
    public static final String upgradeAllPowerUps = "Upgrade all Power-Ups by %d level%s";
    public static final String firstReviveFree = "First Revive is always free!";
    /**
     * Upgrade texts from here through shieldLonger each take one integer; some span two lines
     * through an embedded line break.
     */
    public static final String coinMagnetLonger = "Coin Magnet lasts %d seconds\nlonger";
    public static final String enragedLonger = "Enraged Panda lasts %d seconds\nlonger";
    public static final String superCoinMore = "A Supercoin worth %d coins more";
    public static final String increaseCoinsBoar = "Increase coins collected while\nriding the boar by %d%%";
    public static final String increaseCoinsBird = "Increase coins collected while\nriding the bird by %d%%";
    public static final String shieldLonger = "Shield lasts %d seconds longer";
    public static final String tryItFree = "Try it for FREE!";

    /**
     * Plain labels without specifiers.
     */
    public static final String time = "Time";
    public static final String likeUsFacebook = "Like us on FaceBook";
    public static final String likePageReward = "Like our offical page to stay\nstuned for the latest updates and\nget immediately     %d for free";

    public static final String feedback = "Feedback";
    /**
     * Built from string literals joined with +, which Java still treats as one compile-time
     * constant; restartOptionPrompt is built the same way.
     */
    public static final String feedbackPrompt = "we highly appreciate your opinions!\n"
            + "Would you like to give us your\n" + "feedback or rating?";
    public static final String restartGame = "Restart the game";
    public static final String restartOptionPrompt = "This option need to restart\n"
            + "the game in order to take effect\n" + "do it now?";
    public static final String missionCompleted = "Mission completed";
    public static final String dailyMissionCompleted = "Mission daily completed";
    public static final String missionSetCompleted = "Mission set completed";
    /**
     * Each takes one integer: the coin reward or the multiplier value.
     */
    public static final String rewardCoins = "Reward : %d Coins";
    public static final String multiplierX = "Multiplier x %d";
    public static final String signInCompete = "Sign in with G+ to compete with friends";
    /**
     * The amount here is fixed text rather than a placeholder, so formatting this string changes
     * nothing.
     */
    public static final String andGetFree = "and get     2000 for free!";

    public static final String pleaseWait = "Please Wait";
    public static final String friendListFailed = "Failed to get your friend list.\nPlease try again later!";
    public static final String networkNotFound = "Network connection not found.";
    /**
     * Has no specifiers; the text spans two lines.
     */
    public static final String noCirclePlayers = "No one in your circles has played Panda Run.\n"
            + "Tell others about this awesome game.";
    /**
     * Begins with a space so that it reads correctly when appended to a name.
     */
    public static final String meSuffix = " (me)";
    public static final String fly = "Fly";
    public static final String ride = "Ride";
    public static final String best = "Best";
    public static final String score = "Score";
    /**
     * Takes one integer, e.g. 250 gives "250 m".
     */
    public static final String metresShort = "%d m";
    public static final String todayChallenge = "Today Challenge";
    public static final String reward = "Reward";
    public static final String nextInParens = "(Next in: %s)";
}
