/*
 * Two fixed tables of shared DegreeState instances describe how a word's sense degree moves during
 * study. fromCode resolves a degree through the level tables (first to fifth), and fromBucket
 * resolves it through the stage tables. WordProgress picks one or the other by whether the word
 * has collocations. Each state carries the degree to move to after an answer (nextDegree), the
 * degree to fall to after a forget (maxCount), a group size, and bonus, final and priority values.
 * The instances are public static fields shared by every caller.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

/**
 * original state meaning: the current group & status new state meaning: your
 * new group & status
 * 
 * */

public class DegreeState {
	
	/**
	 * Exact-match lookup over the level tables. Several codes share one instance, so the returned
	 * id can differ from the code: 25 gives secondPromoteState (id 22), and 42 and 45 give
	 * fourthInitialState (id 41).
	 */
	public static DegreeState fromCode(int code, int lemmaType)
	{
		DegreeState state = null;
		switch (code) {
        case 0:
                state = DegreeState.initialState;
                break;
        case 10:
                state = DegreeState.firstUpState;
                break;
        case 11:
                state = DegreeState.firstDownState;
                break;
        case 12:
                state = DegreeState.firstPromoteState;
                break;
        case 13:
                state = DegreeState.firstStayState;
                break;
        case 20:
                state = DegreeState.secondInitialState;
                break;
        case 21:
                state = DegreeState.secondUpState;
                break;
        case 22:
                state = DegreeState.secondPromoteState;
                break;
        case 23:
                state = DegreeState.secondDownState;
                break;
        case 24:
                state = DegreeState.secondStayState;
                break;
        case 25:
                state = DegreeState.secondPromoteState;
                break;
        case 30:
                state = DegreeState.thirdInitialState;
                break;
        case 31:
                state = DegreeState.thirdUpState;
                break;
        case 32:
                state = DegreeState.thirdPromoteState;
                break;
        case 33:
                state = DegreeState.thirdDownState;
                break;
        case 34:
                state = DegreeState.thirdStayState;
                break;
        case 35:
                state = DegreeState.thirdPromoteState;
                break;
        case 40:
                state = DegreeState.fourthPromoteState;
                break;
        case 41:
                state = DegreeState.fourthInitialState;
                break;
        case 42:
                state = DegreeState.fourthInitialState;
                break;
        case 43:
                state = DegreeState.fourthDownState;
                break;
        case 44:
                state = DegreeState.fourthStayState;
                break;
        case 45:
            	state = DegreeState.fourthInitialState;
                break;
        case 50:
                state = DegreeState.fifthPromoteState;
                break;
        case 51:
                state = DegreeState.fifthInitialState;
                break;
        case 52:
                state = DegreeState.fifthDownState;
                break;
        case 53:
                state = DegreeState.fifthStayState;
                break;
        case 55:
                state = DegreeState.fifthInitialState;
                break;
 
        }
		// There is no default case, so any unlisted code, such as 14, 54 or 60, returns null.
		return state;
	}
	
	/**
	 * Matches the ten stage codes exactly; any other code is first truncated to its tens and then
	 * tried against the stages whose codes end in 0.
	 */
	public static DegreeState fromBucket(int code, int lemmaType)
	{
		DegreeState state = null;
		switch (code) {
        case 0:
                state = DegreeState.initialState2;
                break;
        case 10:
                state = DegreeState.stage1State;
                break;
        case 20:
                state = DegreeState.stage2State;
                break;
        case 25:
                state = DegreeState.stage3State;
                break;
        case 30:
                state = DegreeState.stage4State;
                break;
        case 35:
                state = DegreeState.stage5State;
                break;
        case 40:
                state = DegreeState.stage6State;
                break;
        case 45:
                state = DegreeState.stage7State;
                break;
        case 50:
                state = DegreeState.stage8State;
                break;
        case 55:
                state = DegreeState.stage9State;
                break;
        default:
        	// Integer division truncates, so 37 becomes 30 and gives stage4State, and 7 becomes 0
        	// and gives initialState2; 60 or above finds no case and returns null.
        	switch (code / 10 * 10) {
	        case 0:
                state = DegreeState.initialState2;
                break;
	        case 10:
	                state = DegreeState.stage1State;
	                break;
	        case 20:
	                state = DegreeState.stage2State;
	                break;
	        case 30:
	                state = DegreeState.stage4State;
	                break;
	        case 40:
	                state = DegreeState.stage6State;
	                break;
	        case 50:
	                state = DegreeState.stage8State;
	                break;
        	}
        }
		return state;
	}
	
	/**
	 * Equals the Code passed to the constructor; WordProgress.getDegree reports it.
	 */
	int id;
	/**
	 * When this is 2, WordProgress.updateAfterForget also writes a forget time.
	 */
	int groupSize; // 组容量
	/**
	 * Degree the word moves to in updateAfterExam, e.g. firstPromoteState moves 12 to 20.
	 */
	int nextDegree;
	/**
	 * Degree set by updateAfterForget; it is 1000 on both initial states, which WordProgress
	 * treats as the too-easy mark.
	 */
	int maxCount;
	int bonus;
	boolean usesBonus;
	boolean isFinal;
	int priority;

	/**
	 * Arguments are stored as given, with Code becoming id, initBonus becoming bonus and
	 * limitWordDegree becoming maxCount.
	 */
	public DegreeState(int Code, int groupSize, int nextDegree,
			boolean usesBonus, int initBonus, int limitWordDegree,
			boolean isFinal, int priority) {
		this.id = Code;
		this.groupSize = groupSize;
		this.nextDegree = nextDegree;
		this.usesBonus = usesBonus;
		this.bonus = initBonus;
		this.maxCount = limitWordDegree;
		this.isFinal = isFinal;
		this.priority = priority;
	}

	public int getBonus() {
		return bonus;
	}

	public int getPriority() {
		return priority;
	}

	public int getId() {
		return id;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public int getNextDegree() {
		return nextDegree;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public boolean usesBonusFlag() {
		return usesBonus;
	}

	public boolean isFinalFlag() {
		return isFinal;
	}
	
	
	// level 0
		public static DegreeState initialState = new DegreeState(0, 1, 10, false,
				0, 1000, true, 10);
		// level 1
		public static DegreeState firstUpState = new DegreeState(10, 5, 11,
				false, 0, 10, false, 0);
		public static DegreeState firstDownState = new DegreeState(11, 4, 12,
				false, 0, 11, false, 0);
		/**
		 * Promote states (12, 22, 32, 40, 50) set usesBonus with a bonus of 10 and lead to the
		 * next level's start, except that 40 and 50 both lead to 60.
		 */
		public static DegreeState firstPromoteState = new DegreeState(12, 2, 20,
				true, 10, 13, false, 0);
		/**
		 * Stay states point to the state one code below, e.g. 13 to 12 and 24 to 23, so repeated
		 * answers cycle inside the level.
		 */
		public static DegreeState firstStayState = new DegreeState(13, 4, 12,
				false, 0, 13, false, 0);
		// level 2
		public static DegreeState secondInitialState = new DegreeState(20, 2, 22,
				false, 0, 21, false, 0);
		public static DegreeState secondUpState = new DegreeState(21, 5, 23,
				false, 0, 21, false, 0);
		public static DegreeState secondPromoteState = new DegreeState(22, 5, 30,
				true, 10, 22, false, 0);
		public static DegreeState secondDownState = new DegreeState(23, 2, 20,
				true, 0, 24, false, 0);
		public static DegreeState secondStayState = new DegreeState(24, 4, 23,
				false, 0, 24, false, 0);
		// level 3
		public static DegreeState thirdInitialState = new DegreeState(30, 2, 32,
				false, 0, 31, false, 0);
		public static DegreeState thirdUpState = new DegreeState(31, 5, 33, false,
				0, 31, false, 0);
		public static DegreeState thirdPromoteState = new DegreeState(32, 5, 40,
				true, 10, 32, false, 0);
		/**
		 * From level 3 on, Down states send a word back one level, e.g. 33 to 20 and 43 to 30,
		 * with a bonus of -10.
		 */
		public static DegreeState thirdDownState = new DegreeState(33, 2, 20,
				true, -10, 34, false, 0);
		public static DegreeState thirdStayState = new DegreeState(34, 4, 33,
				false, 0, 34, false, 0);
		// level 4
		public static DegreeState fourthPromoteState = new DegreeState(40, 2, 60,
				true, 10, 41, false, 0);
		public static DegreeState fourthInitialState = new DegreeState(41, 2, 43,
				false, 0, 41, false, 0);
		public static DegreeState fourthDownState = new DegreeState(43, 2, 30,
				true, -10, 44, false, 0);
		public static DegreeState fourthStayState = new DegreeState(44, 4, 43,
				false, 0, 44, false, 0);
		// level 5
		public static DegreeState fifthPromoteState = new DegreeState(50, 2, 60,
				true, 10, 51, false, 0);
		public static DegreeState fifthInitialState = new DegreeState(51, 5, 52,
				false, 0, 51, false, 0);
		public static DegreeState fifthDownState = new DegreeState(52, 2, 40, true,
				-10, 53, false, 0);
		public static DegreeState fifthStayState = new DegreeState(53, 5, 52,
				false, 0, 53, false, 0);
		
		
		
		
		/**
		 * Holds the same values as initialState but is a separate object, returned by fromBucket.
		 */
		public static DegreeState initialState2 = new DegreeState(0, 1, 10, false, 
				0, 1000, true, 10);
		/**
		 * In the stage table every stage uses the bonus flag. Codes ending in 0 advance (10 to 20,
		 * 20 to 30, 30 to 40, 40 and 50 to 60), while 25, 35, 45 and 55 fall back to 20, 20, 30
		 * and 40.
		 */
		public static DegreeState stage1State = new DegreeState(10, 2, 20, true, 
				10, 20, true, 10);
		public static DegreeState stage2State = new DegreeState(20, 2, 30, true, 
				10, 25, false, 0);
		/**
		 * Forgetting at 20, 30, 40 or 50 sets the next code ending in 5, while 10 forgets to 20
		 * and the codes ending in 5 keep their own value.
		 */
		public static DegreeState stage3State = new DegreeState(25, 2, 20, true, 
				0, 25, false, 0);
		public static DegreeState stage4State = new DegreeState(30, 2, 40, true, 
				10, 35, false, 0);
		public static DegreeState stage5State = new DegreeState(35, 2, 20, true, 
				-10, 35, false, 0);
		public static DegreeState stage6State = new DegreeState(40, 2, 60, true, 
				10, 45, false, 0);
		public static DegreeState stage7State = new DegreeState(45, 2, 30, true, 
				-10, 45, false, 0);
		public static DegreeState stage8State = new DegreeState(50, 2, 60, true, 
				10, 55, false, 0);
		public static DegreeState stage9State = new DegreeState(55, 2, 40, true, 
				-10, 55, false, 0);

}
