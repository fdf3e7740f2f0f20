/*
 * Value pair for one reader page, built by ChapterContentTask from an Article.
 */
package com.quarolix.novel;

/**
 * One chapter as the reader pages show it.
 */
public class ChapterItem
{
    public String title;
    public String content;

    public ChapterItem(String title, String content)
    {
        this.title = title;
        this.content = content;
    }
}
