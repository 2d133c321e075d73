// Stand-in for the XEB e-book parser, written for this project: a text (GBK HTML) block.
package com.foread.xeb.common;

public class XebTextBlock extends AbstractXebBlock {
}
