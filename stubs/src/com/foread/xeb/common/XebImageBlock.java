// Stand-in for the XEB e-book parser, written for this project: an image block.
package com.foread.xeb.common;

public class XebImageBlock extends AbstractXebBlock {
}
