/*
 * One host's mark rules as LoadMarksTask builds them; total holds the sum of the rules' counts.
 */
package com.quarolix.browser.adblock;

import java.util.List;

class MarkGroup
{
	String host;
	List<BlockRecord> rules;
	int total;
}
